/*
 * Follows the recipe-detail flow for the store screen. The response must contain "vegetables", and
 * the retry dialog with code 5 appears only when no cached copy exists. Lists are built and stored
 * only while the key has no offline entry yet.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.RecipeStoreActivity
import kotlinx.coroutines.Deferred

suspend fun loadRecipeStore(api: Deferred<String?>, activity: RecipeStoreActivity, key: String) {
    val r = api.await().toString()

    if (!r.contains("\"vegetables\"")) {
        if (activity.db.countOfflineUrl(key) == 0) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.connection_error))
            builder.setPositiveButton(activity.getString(R.string.retry), DialogActionListener(activity, 5))
            builder.show()
        }
        return
    }

    activity.progressBar.visibility = View.GONE

    val offline = activity.db.countOfflineUrl(key)

    if (offline < 0) return

    // With a cached entry the screen is not rebuilt here; the stored copy is rewritten only when
    // the new text differs.
    if (offline > 0) {
        val cached = activity.db.getOfflineResponse(key)
        if (api.await().toString() == cached) return
        activity.db.updateOfflineResponse(key, api.await().toString())
        return
    }

    val response = api.await().toString()

    activity.loadRecipes(response)
    activity.setupLists()
    activity.db.insertOfflineResponse(key, api.await().toString())
}
