/*
 * Completes a recipe deletion from the awaited response. Text containing "deleted" shows a toast,
 * closes the detail screen and opens the recipes grid; anything else only shows an error toast.
 */
package app.recipes

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.welsabex.lunchrecipes.MyRecipeDetailActivity
import com.welsabex.lunchrecipes.MyRecipesGridActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred

suspend fun Deferred<*>.handleRecipeDelete(activity: MyRecipeDetailActivity) {
    val d = await().toString()

    if(d.contains("deleted")) {
        activity.progressBar.visibility = View.GONE
        Toast.makeText(activity, activity.getString(R.string.recipe_deleted), Toast.LENGTH_SHORT).show()
        // finish() only schedules the close, so the startActivity call that follows still launches
        // the grid from this activity.
        activity.finish()
        activity.startActivity(Intent(activity, MyRecipesGridActivity::class.java))
    } else {
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}
