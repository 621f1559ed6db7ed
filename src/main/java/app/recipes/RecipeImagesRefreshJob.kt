/*
 * Awaits a deferred API response. If its text contains "success", it hides the progress bar,
 * finishes MyRecipeImagesActivity and starts a fresh instance so the list loads again. Otherwise
 * it hides the progress bar and shows a short error toast.
 */
package app.recipes

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.welsabex.lunchrecipes.MyRecipeImagesActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred

suspend fun refreshRecipeImages(api: Deferred<*>, activity: MyRecipeImagesActivity) {
    // a is declared without a value and is assigned once in each branch, which Kotlin allows for a
    // val.
    val a: MyRecipeImagesActivity
    val result = api.await()
    val finalResult = result

    if (finalResult.toString().contains("success")) {
        a = activity
        a.getProgressBar().visibility = View.GONE
        a.finish()
        a.startActivity(Intent(a, MyRecipeImagesActivity::class.java))
    } else {
        a = activity
        a.getProgressBar().visibility = View.GONE
        val error = a.getString(R.string.something_went_wrong)
        Toast.makeText(a, error, Toast.LENGTH_SHORT).show()
    }
}
