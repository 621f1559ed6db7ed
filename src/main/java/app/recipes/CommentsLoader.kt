package app.recipes

import android.widget.Toast
import com.welsabex.lunchrecipes.CommentsActivity
import com.welsabex.lunchrecipes.R
import org.json.JSONArray
import org.json.JSONObject
import remote.RecipeApi
import remote.TaskScope

class CommentsLoader(
    val api: RecipeApi,
    val activity: CommentsActivity
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        val responseData = api.await()
        val containsData = (responseData.toString()).indexOf("\"data\"", 0, false) >= 0

        if (containsData) {
            activity.progressBar.visibility = android.view.View.GONE
            val jsonString = api.await().toString()
            val comments = activity.comments
            try {
                comments.clear()
                val data = JSONObject(jsonString)
                val dataArray = data.get("data") as JSONArray
                for (i in 0..dataArray.length() - 2) {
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

            if (comments.size > 0) {
                activity.tv1.visibility = android.view.View.GONE
                activity.tv2.visibility = android.view.View.GONE
            } else {
                activity.tv1.visibility = android.view.View.VISIBLE
                activity.tv2.visibility = android.view.View.VISIBLE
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
