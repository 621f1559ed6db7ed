/*
 * Waits for the deferred result of adding a recipe and treats any result whose text contains
 * "done" as success. On success it shows a toast, finishes the add screen and opens
 * MyRecipesGridActivity. Otherwise it makes the create control clickable again.
 */
package app.recipes

import android.content.Intent
import android.widget.Toast
import com.welsabex.lunchrecipes.AddMyRecipeActivity
import com.welsabex.lunchrecipes.MyRecipesGridActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class AddRecipeCoroutine(
        private val jsFlow: Deferred<*>,
        private val activity: AddMyRecipeActivity) {

    suspend fun invoke(scope: CoroutineScope) {
        if (jsFlow.await().toString().contains("done")) {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.recipe_added),
                    Toast.LENGTH_LONG).show()
            activity.finish()
            activity.startActivity(Intent(activity, MyRecipesGridActivity::class.java))
        } else {
            activity.create.isClickable = true
        }
    }
}
