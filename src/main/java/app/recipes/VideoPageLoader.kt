/*
 * Handles one fetched video page. A response without a "data" key shows a retry dialog only when
 * nothing is cached for the URL. Otherwise a cached page is refreshed in the database, while an
 * uncached one is parsed into the activity, bound or appended, and then cached.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.VideoGridActivity
import kotlinx.coroutines.Deferred

suspend fun loadVideoPage(api: Deferred<*>, activity: VideoGridActivity, url: String, offset: Int) {
    if (!api.await().toString().contains("\"data\"", false)) {
        if (activity.db.countOfflineUrl(url) == 0) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.connection_error))
            builder.setPositiveButton(activity.getString(R.string.retry), DialogActionListener(activity, 6))
            builder.show()
        }
        return
    }
    activity.progressBar.visibility = View.GONE
    // A cached page is only refreshed in the database; an uncached one is shown and then cached.
    val count = activity.db.countOfflineUrl(url)
    if (count > 0) {
        val oldResponse = activity.db.getOfflineResponse(url)
        val newResponse = api.await().toString()
        // An identical response returns early, so the database is not written.
        if (newResponse == oldResponse) {
            return
        }
        activity.db.updateOfflineResponse(url, api.await().toString())
    } else if (count == 0) {
        val response = api.await().toString()
        activity.parseVideos(response)
        // Offset 0 builds the adapter. Later pages notify the existing adapter, skipped if it is
        // null, and set initialized to false.
        if (offset == 0) {
            activity.setupAdapter()
        } else {
            activity.adapter?.notifyDataSetChanged()
            activity.initialized = false
        }
        activity.db.insertOfflineResponse(url, api.await().toString())
    }
}
