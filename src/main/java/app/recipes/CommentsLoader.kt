/*
 * Finishes a pending comments request and fills the comments screen from its JSON result. It runs
 * as a suspend block that takes a scope it never uses. It parses the data array into the
 * activity's shared comments list, switches the empty-state texts and redraws the adapter. Without
 * a data key it only hides the spinner and shows an error toast.
 */
package app.recipes

import android.widget.Toast
import com.welsabex.lunchrecipes.CommentsActivity
import com.welsabex.lunchrecipes.R
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class CommentsLoader(
    val api: Deferred<*>,
    val activity: CommentsActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val responseData = api.await()
        // A case-sensitive text search for the quoted key data decides success before any JSON
        // parsing is tried.
        val containsData = (responseData.toString()).indexOf("\"data\"", 0, false) >= 0

        if (containsData) {
            activity.progressBar.visibility = android.view.View.GONE
            // The Deferred is already complete, so this second await returns the same result that
            // was just searched.
            val jsonString = api.await().toString()
            val comments = activity.comments
            try {
                // Clearing first means a failed parse leaves only the rows added before the bad
                // element.
                comments.clear()
                val data = JSONObject(jsonString)
                val dataArray = data.get("data") as JSONArray
                // The range ends one short of the last index, so the final element is never read.
                // With 5 elements, indices 0 to 3 are parsed; with 0 or 1 element, none are.
                for (i in 0..dataArray.length() - 2) {
                    // Each field must be a JSON string; any other value fails its cast and ends
                    // the loop through the catch.
                    val dataObject = dataArray.get(i) as JSONObject
                    comments.add(
                        Comment(
                            dataObject.get("id") as String,
                            dataObject.get("recipeid") as String,
                            dataObject.get("msg") as String,
                            dataObject.get("source") as String,
                            dataObject.get("qsource") as String,
                            dataObject.get("email") as String,
                            dataObject.get("approvestatus") as String
                        )
                    )
                }
            } catch (e: Exception) {
                // A malformed response keeps the comments parsed so far
            }

            // The title and subtitle serve as the empty-state message.
            if (comments.size > 0) {
                activity.title.visibility = android.view.View.GONE
                activity.subtitle.visibility = android.view.View.GONE
            } else {
                activity.title.visibility = android.view.View.VISIBLE
                activity.subtitle.visibility = android.view.View.VISIBLE
            }
            activity.adapter.notifyDataSetChanged()
        } else {
            activity.progressBar.visibility = android.view.View.GONE
            Toast.makeText(
                activity,
                activity.getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
