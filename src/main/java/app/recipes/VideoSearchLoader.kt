/*
 * Shows video search results for a query, using the local database as an offline cache of the raw
 * response. Results are parsed and shown only when the query has no cached row; otherwise the
 * cache is just refreshed when the response differs.
 */
package app.recipes

import android.view.View
import com.welsabex.lunchrecipes.VideoSearchActivity
import kotlinx.coroutines.Deferred

class VideoSearchLoader(
    private val activity: VideoSearchActivity,
    private val query: String,
    private val dataSource: Deferred<*>
) {
    suspend fun load() {
        // The spinner is hidden first, so it is also hidden when the result turns out not to be a
        // string.
        activity.progressBar.visibility = View.GONE
        if (dataSource.await() !is String) return
        val cachedCount = activity.db.countOfflineUrl(query)
        // A cached query is assumed to be on screen already, so a changed response only updates
        // the stored copy.
        if (cachedCount > 0) {
            val cached = activity.db.getOfflineResponse(query)
            if (dataSource.await().toString() != cached) {
                activity.db.updateOfflineResponse(query, dataSource.await().toString())
            }
        } else if (cachedCount == 0) {
            activity.parseSearchResults(dataSource.await().toString())
            activity.setupAdapter()
            activity.db.insertOfflineResponse(query, dataSource.await().toString())
        }
    }
}
