/*
 * Handles one fetched grid page. A response whose text lacks a "data" key counts as a failure, and
 * the retry dialog appears only when no offline copy exists for the URL. A valid page either
 * refreshes the stored copy or fills the activity's list and adapter and is then cached.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.GridActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred

suspend fun loadGridPage(api: Deferred<*>, activity: GridActivity, url: String, offset: Int) {
    // The check is a plain substring match on the response's text. Awaiting the completed Deferred
    // again later yields the same result.
    if (!api.await().toString().contains("\"data\"", false)) {
        if (activity.database.countOfflineUrl(url) == 0) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.connection_error))
            builder.setPositiveButton(activity.getString(R.string.retry), DialogActionListener(activity, 0))
            builder.show()
        }
        return
    }
    activity.progressBar.visibility = View.GONE
    // A cached page is only refreshed in the database; an uncached one is shown and then cached.
    val count = activity.database.countOfflineUrl(url)
    if (count > 0) {
        val oldResponse = activity.database.getOfflineResponse(url)
        val newResponse = api.await().toString()
        if (newResponse != oldResponse) {
            activity.database.updateOfflineResponse(url, api.await().toString())
        }
    } else if (count == 0) {
        activity.populateItems(api.await().toString())
        // Offset 0 is the first page, which builds the adapter. Later pages are appended to data
        // that is already bound, so only a change notice is sent.
        if (offset == 0) {
            activity.setupAdapter()
        } else {
            activity.adapter.notifyDataSetChanged()
            activity.requested = false
        }
        activity.database.insertOfflineResponse(url, api.await().toString())
    }
}
