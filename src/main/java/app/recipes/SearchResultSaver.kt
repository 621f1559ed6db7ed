package app.recipes

import com.welsabex.lunchrecipes.SearchActivity
import kotlinx.coroutines.Deferred

/**
 * Passes the search response to SearchActivity and keeps the offline copy of it up to date.
 */
suspend fun saveSearchResult(activity: SearchActivity, key: String, api: Deferred<String?>) {
    val offline = activity.db.countOfflineUrl(key)

    if (offline < 0) return
    if (api.await().isNullOrBlank()) return

    if (offline > 0) {
        val cached = activity.db.getOfflineResponse(key)
        if (api.await().toString() == cached) return
        activity.db.updateOfflineResponse(key, api.await().toString())
        return
    }

    val response: String = api.await().toString()
    activity.parseVideos(response)
    activity.db.insertOfflineResponse(key, api.await().toString())
}
