/*
 * Fills the user's recipe grid from a fetched response. A response without a "data" key raises a
 * retry dialog. Otherwise each array entry's id, source and qsource strings become a RecipeEntry
 * appended to the activity's list, and the title texts show only when that list is empty.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.MyRecipesGridActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

suspend fun loadMyRecipes(api: Deferred<*>, activity: MyRecipesGridActivity) {
    if (!api.await().toString().contains("\"data\"", false)) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(activity.getString(R.string.connection_error))
        builder.setPositiveButton(activity.getString(R.string.retry), DialogActionListener(activity, 4))
        builder.show()
        return
    }
    activity.progressBar.visibility = View.GONE
    val response = api.await().toString()
    try {
        // A parse or cast error ends the loop, but entries already added are kept and the screen
        // is still set up below.
        val recipes = JSONObject(response).get("data") as JSONArray
        for (index in 0 until recipes.length() - 1) {
            val recipe = recipes.get(index) as JSONObject
            val id = recipe.get("id") as String
            val source = recipe.get("source") as String
            activity.recipes.add(RecipeEntry(id, source, recipe.get("qsource") as String))
        }
    } catch (e: Exception) {
    }
    if (activity.recipes.size > 0) {
        activity.titleText.visibility = View.GONE
        activity.subtitleText.visibility = View.GONE
    } else {
        activity.titleText.visibility = View.VISIBLE
        activity.subtitleText.visibility = View.VISIBLE
    }
    // A new DetailGridAdapter is bound on each call, with the activity passed in both owner
    // positions.
    activity.recipesList.adapter = DetailGridAdapter(1, activity, activity, activity.recipes)
}
