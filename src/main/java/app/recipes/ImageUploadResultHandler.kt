/*
 * Reports an image upload's result from the awaited response. Text containing "success" anywhere
 * shows a confirmation dialog, and anything else shows a generic error toast; the progress bar is
 * hidden in both cases.
 */
package app.recipes

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.welsabex.lunchrecipes.DetailActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred

suspend fun Deferred<*>.handleImageUpload(activity: DetailActivity) {
    val d = await().toString()

    if (d.contains("success")) {
        activity.progressBar.visibility = View.GONE
        // Nothing here closes the activity, so the screen stays open behind the dialog.
        AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.image_up_success))
                .setMessage(activity.getString(R.string.image_reviewed))
                .setPositiveButton(activity.getString(R.string.okay), DialogClickListener3(1))
                .create().show()
    } else {
        activity.progressBar.visibility = View.GONE
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}
