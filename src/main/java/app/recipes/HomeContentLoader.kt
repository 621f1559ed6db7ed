/*
 * Handles the awaited home-screen response as a string, backed by a cached copy stored per key in
 * the activity's database. A response without a quoted "data" key shows a retry dialog, but only
 * when nothing is cached for the key. On a first visit, a valid response is parsed, shown and then
 * cached. On later visits it only replaces a cached copy that differs and offers a refresh through
 * a snackbar, leaving the views untouched.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.HomeActivity
import com.welsabex.lunchrecipes.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Deferred

suspend fun Deferred<*>.loadHomeContent(activity: HomeActivity, key: String, view: View) {
    val d = await().toString()

    // This is a plain substring test on the quoted key, not a JSON parse, so any text containing
    // "data" in quotes passes.
    if (!d.contains("\"data\"")){
        // When a cached copy exists, the failure is silent and no dialog appears.
        if (activity.database.countOfflineUrl(key) == 0){
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.connection_error))
            builder.setPositiveButton(activity.getString(R.string.retry),
                    DialogActionListener(
                            activity,
                            1
                    )
            )
            builder.show()
        }

    } else {
        activity.progressBar.visibility = View.GONE
        activity.containerLinearlayout.visibility = View.VISIBLE

        // Only zero and positive counts are handled; any other value matches neither branch and
        // changes nothing.
        val count = activity.database.countOfflineUrl(key)
        if (count > 0){

            val offlineResponse = activity.database.getOfflineResponse(key)

            val currentData = await().toString()
            // await() on a completed Deferred returns the same value each time, so this compares
            // the response already read at the top with the cached text.
            if (currentData != offlineResponse){
                activity.database.updateOfflineResponse(key, await().toString())

                val snackbar = Snackbar.make(view,
                    activity.getString(R.string.new_content),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.setAction(activity.getString(R.string.refresh), HomeClickListener(activity, 12))
                snackbar.show()
            }

        } else if (count == 0){
            val data = await().toString()
            activity.parseHomeData(data)
            activity.populateHomeViews()
            // Insert is reached only when the count for the key is zero; later responses go
            // through updateOfflineResponse instead.
            activity.database.insertOfflineResponse(key, await().toString())
        }
    }
}
