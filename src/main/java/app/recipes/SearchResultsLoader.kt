/*
 * Handles a search response. A failure shows a short connection-error toast unless a cached copy
 * exists. On first load for key, the recipes are parsed, the results list is shown, and the text
 * is stored offline; a key with an offline entry only has its stored text refreshed.
 */
package app.recipes

import android.view.View
import android.widget.Toast
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.SearchActivity
import kotlinx.coroutines.Deferred

suspend fun loadSearchResults(api: Deferred<String?>, activity: SearchActivity, key: String, count: Int) {
    val r = api.await().toString()

    if (!r.contains("\"data\"")) {
        if (activity.db.countOfflineUrl(key) == 0)
            Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        return
    }

    activity.progressBar.visibility = View.GONE

    val offline = activity.db.countOfflineUrl(key)

    if (offline < 0) return

    if (offline > 0) {
        val cached = activity.db.getOfflineResponse(key)
        if (api.await().toString() == cached) return
        activity.db.updateOfflineResponse(key, api.await().toString())
        return
    }

    val response = api.await().toString()
    activity.parseRecipes(response)

    // Both branches show the list and refresh the adapter; a nonzero count also sets active to
    // false.
    if (count == 0) {
        activity.recyclersearch.visibility = View.VISIBLE
        activity.adapter.notifyDataSetChanged()
    } else {
        activity.recyclersearch.visibility = View.VISIBLE
        activity.adapter.notifyDataSetChanged()
        activity.active = false
    }

    activity.db.insertOfflineResponse(key, api.await().toString())
}
