/*
 * Adds to the items the activity already holds rather than replacing them. A response lacking
 * "data" returns early and leaves the progress bar visible and no adapter attached.
 */
package app.recipes

import android.view.View
import com.welsabex.lunchrecipes.VideoPreviewActivity
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches recipe-video list data for VideoPreviewActivity and binds it into the RecyclerView adapter.
 * It handles response validation, JSON mapping, and progress state.
 */
suspend fun loadVideoList(api: Deferred<String?>, activity: VideoPreviewActivity) {
    val response = api.await().toString()

    if (!response.contains("\"data\"")) return

    val data = api.await().toString()

    // list is the activity's own list, so the adapter built below sees the added items.
    val list = activity.recipeItems

    try {
        val size = list.size
        val json = JSONObject(data)

        // Each element needs string values for all six keys; a missing key or another type throws,
        // and the empty catch keeps the items added so far.
        val jsonArray = json.get("data") as JSONArray
        var i = 0
        val size1 = jsonArray.length() - 1
        while (i < size1) {
            val obj = jsonArray.get(i) as JSONObject

            val id = obj.get("id") as String
            val source = obj.get("source") as String
            val qsource = obj.get("qsource") as String
            val duration = obj.get("duration") as String
            val calories = obj.get("calories") as String
            val favcount = obj.get("favcount") as String

            list.add(RecipeItem(id, source, qsource, duration, calories, favcount))

            i++
        }
    } catch (ex: Exception) {

    }

    val adapter = RecipeListAdapter(1, activity, activity, activity.recipeItems)
    activity.recipesRecycler.setAdapter(adapter)
    activity.progressBar.visibility = View.GONE
}
