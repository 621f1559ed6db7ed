package app.recipes

import com.welsabex.lunchrecipes.SearchActivity
import kotlinx.coroutines.Deferred

/**
 * Passes the search response to SearchActivity and keeps the offline copy of it up to date.
 */
suspend fun saveSearchResult(activity: SearchActivity, key: String, api: Deferred<String?>) {
    val offline = activity.database.countOfflineUrl(key)

    if (offline < 0) return

    if (offline > 0) {
        val cached = activity.database.getOfflineResponse(key)
        if (api.await().toString() == cached) return
        activity.database.updateOfflineResponse(key, api.await().toString())
        return
    }

    val response: String = api.await().toString()
    activity.parseVideos(response)
    activity.database.insertOfflineResponse(key, api.await().toString())
}
