package app.recipes

import android.view.View
import android.widget.Toast
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.SearchActivity
import kotlinx.coroutines.Deferred

suspend fun loadSearchResults(api: Deferred<String?>, activity: SearchActivity, key: String, count: Int) {
    val r = api.await().toString()

    if (!r.contains("\"data\"")) {
        if (activity.database.countOfflineUrl(key) == 0)
            Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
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
    activity.parseRecipes(response)

    if (count == 0) {
        activity.recyclerSearch.visibility = View.VISIBLE
        activity.adapter.notifyDataSetChanged()
    } else {
        activity.recyclerSearch.visibility = View.VISIBLE
        activity.adapter.notifyDataSetChanged()
        activity.active = false
    }

    activity.database.insertOfflineResponse(key, api.await().toString())
}
