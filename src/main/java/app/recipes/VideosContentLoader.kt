/*
 * Handles the awaited videos response with a cached copy stored per key in the activity's
 * database. A response without a quoted "data" key shows a retry dialog only when nothing is
 * cached. On a first visit, a valid response is parsed, then either shown fresh or appended
 * depending on action, and then cached. On later visits a differing response only replaces the
 * cache, and the list is not refreshed.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.VideosActivity
import kotlinx.coroutines.Deferred

suspend fun Deferred<*>.loadVideosContent(activity: VideosActivity, key: String, action: Int) {
    val d = await().toString()

    if (!d.contains("\"data\"")) {
        // When a cached copy exists, the failure is silent.
        if (activity.database.countOfflineUrl(key) == 0){
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.connection_error))
            builder.setPositiveButton(activity.getString(R.string.retry),
                    VideosDialogClickListener(activity, 0)
            )
            builder.show()
        }

    } else {
        activity.progressBar.visibility = View.GONE

        val count = activity.database.countOfflineUrl(key)
        if (count > 0){

            val offlineResponse = activity.database.getOfflineResponse(key)

            val currentData = await().toString()

            // Both values come from the same completed Deferred read at the top, so the comparison
            // is between that response and the cached text.
            if (currentData != offlineResponse) {
                activity.database.updateOfflineResponse(key, await().toString())
            }

        } else if (count == 0){
            val data = await().toString()

            activity.parseVideos(0, data)

            // Action 0 is the first load; anything else appends to the list
            if (action == 0){
                activity.populateVideos()
            } else {
                activity.adapter.notifyDataSetChanged()
                // Only the append path resets initialized; the first-load path leaves it as it
                // was.
                activity.initialized = false
            }

            val data2 = await().toString()
            // Caching happens after the list is updated and only on this zero-count branch.
            activity.database.insertOfflineResponse(key, data2)
        }
    }
}
