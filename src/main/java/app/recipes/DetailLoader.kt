/*
 * Turns a fetched recipe-detail response into screen content and an offline copy stored under key.
 * A response without a "data" field shows a retry dialog only when nothing is cached. A valid one
 * is parsed and shown only on first load; otherwise it just refreshes the stored copy.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.DetailActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred
import java.net.URL

suspend fun loadRecipeDetail(api: Deferred<String?>, activity: DetailActivity, key: String, url: URL?) {
    // A null result becomes "null", so it counts as a failed response; later awaits return the
    // same value.
    val r = api.await().toString()

    if (!r.contains("\"data\"")) {
        if (activity.database.countOfflineUrl(key) == 0) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.connection_error))
            builder.setPositiveButton(activity.getString(R.string.retry), DialogClickListener(activity, url, 0))
            builder.show()
        }
        return
    }

    activity.progressBar.visibility = View.GONE

    val offline = activity.database.countOfflineUrl(key)

    if (offline < 0) return

    if (offline > 0) {
        val cached = activity.database.getOfflineResponse(key)
        if (api.await().toString() == cached) return
        activity.database.updateOfflineResponse(key, api.await().toString())
        return
    }

    val response = api.await().toString()
    activity.parse(response)
    activity.populate()
    activity.database.insertOfflineResponse(key, api.await().toString())
}
