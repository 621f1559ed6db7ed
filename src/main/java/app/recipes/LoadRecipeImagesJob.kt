/*
 * Awaits a deferred API response and, when its text holds a quoted "data" key, parses the JSON
 * array under it into RecipeImageItem entries appended to the activity's imageItems. It then binds
 * those items to imagesList through a RecipeImagesAdapter. Otherwise it shows a connection-error
 * dialog whose retry button goes to DialogActionListener with code 3. Because it changes views,
 * the calling coroutine must run on the main thread.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.MyRecipeImagesActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

suspend fun loadRecipeImages(api: Deferred<*>, activity: MyRecipeImagesActivity) {
    val task = api
    val a = activity
    val result = task.await()
    val finalResult = result

    // This is a substring test on the response's toString, not a JSON parse, so a quoted "data"
    // anywhere in the text passes.
    if (!finalResult.toString().contains("\"data\"")) {
        val builder = AlertDialog.Builder(a)
        val retry = a.getString(R.string.connection_error)
        builder.setMessage(retry)
        val retryTitle = a.getString(R.string.retry)
        builder.setPositiveButton(retryTitle, DialogActionListener(a, 3))
        builder.show()
    } else {
        a.getProgressBar().visibility = View.GONE
        // Awaiting a Deferred that has already completed returns the same result at once.
        val result2 = task.await()
        val finalResult2 = result2
        val finalResultString = finalResult2.toString()
        // A missing key or a failed cast ends the loop, and entries added before the failure stay
        // in imageItems.
        try {
            val data = JSONObject(finalResultString).get("data")
            val jsonArray = data as JSONArray
            val size = jsonArray.length() - 1
            for (i in 0 until size) {
                val dataDetails = jsonArray.get(i) as JSONObject
                // Each field must be a JSON string, so a numeric id fails this cast.
                val imageId = dataDetails.get("id") as String
                val recipeId = dataDetails.get("recipeid") as String
                val imageUrl = dataDetails.get("imageurl") as String
                val imagestatus = dataDetails.get("imagestatus") as String
                val items = RecipeImageItem(imageId, recipeId, imageUrl, imagestatus)
                a.imageItems.add(items)
            }
        } catch (e: Exception) {

        }
        val items = a.imageItems
        // tv1 and tv2 are shown only when imageItems is still empty after parsing, including when
        // parsing failed on the first entry.
        if (items.size > 0) {
            a.tv1.visibility = View.GONE
            a.tv2.visibility = View.GONE
        } else {
            a.tv1.visibility = View.VISIBLE
            a.tv2.visibility = View.VISIBLE
        }
        val recipeImagesAdapter = RecipeImagesAdapter(a, a, items)
        a.imagesList.adapter = recipeImagesAdapter
    }
}
