/*
 * Fills the edit-recipe form from the awaited response. The string is parsed with org.json and
 * each entry's fields are copied into the activity's spareText fields and placeholderText. Those
 * fields then feed the name, image, servings, duration, ingredients, directions, tags, calories
 * and nutrition views. A missing "data" key or a parse error shows a toast and skips every view
 * update. "<br>" markers become newlines in the ingredients and directions and separate the eight
 * nutrition values.
 */
package app.recipes

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.welsabex.lunchrecipes.AddMyRecipeActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

suspend fun Deferred<*>.loadRecipeDetails(activity: AddMyRecipeActivity) {
    val d = await().toString()

    // This is a substring check on the quoted key; the actual JSON structure is only checked by
    // the parse below.
    if (!d.contains("\"data\"")){
        activity.progressBar.visibility = View.GONE
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    } else {
        activity.progressBar.visibility = View.GONE

        val data = await().toString()

        try {
            val obj = JSONObject(data)
            // The cast requires "data" to be a JSON array; any other type throws
            // ClassCastException, which the catch below handles.
            val ja = obj.get("data") as JSONArray
            for (i in 0 until ja.length() - 1) {
                val jo = ja.get(i) as JSONObject
                val id = jo.get("id") as String
                // Every field is cast to String, so a numeric or null JSON value throws and ends
                // parsing. Each iteration overwrites the same fields, so the last entry read
                // supplies the values.
                activity.spareText2 = jo.get("name") as String
                activity.spareText1 = jo.get("imageurl") as String
                activity.spareText3 = jo.get("description") as String
                activity.spareText4 = jo.get("ingradiants") as String
                activity.spareText5 = jo.get("tduration") as String
                activity.spareText6 = jo.get("servings") as String
                activity.spareText7 = jo.get("calories") as String
                activity.spareText8 = jo.get("categories") as String
                activity.placeholderText = jo.get("nutritionalfacts") as String
                val ln = jo.get("ln") as String
            }

            // This runs after the loop, so it acts only on the values kept; for example, "1
            // cup<br>2 eggs" becomes two lines.
            activity.spareText4 = Pattern.compile("<br>").matcher(activity.spareText4).replaceAll("\n")
            activity.spareText3 = Pattern.compile("<br>").matcher(activity.spareText3).replaceAll("\n")

        } catch (e: Exception) {
            // Returning here skips all view updates, yet fields assigned before the failure keep
            // their new values.
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }

        activity.recipeNameEdit.setText(activity.spareText2)

        // When the URL equals this fixed string, the image view is hidden. Otherwise the URL input
        // and the "or" label are hidden, and Glide loads the image with cross-fade and
        // center-crop, caching it on disk in both original and transformed forms.
        if (activity.spareText1 == "https://media.example/noimage.jpg") {
            activity.recipeImage.visibility = View.GONE
        } else {
            activity.urlEdit.visibility = View.GONE
            activity.orText.visibility = View.GONE
            activity.recipeImage.visibility = View.VISIBLE

            Glide
                    .with(activity)
                    .load(activity.spareText1)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(activity.recipeImage)
        }

        activity.servingsEdit.setText(activity.spareText6)
        activity.durationEdit.setText(activity.spareText5)
        activity.ingredientsEdit.setText(activity.spareText4)
        activity.directionsEdit.setText(activity.spareText3)
        activity.tagsEdit.setText(activity.spareText8)

        // A lone "-" stands for no calories and is shown as an empty field.
        if (activity.spareText7 == "-"){
            activity.caloriesEdit.setText("")
        } else {
            activity.caloriesEdit.setText(activity.spareText7)
        }


        // Nutritional facts hold eight "<br>"-separated values, "-" meaning empty
        if (activity.placeholderText == "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-"){
            // All eight entries being "-" means no nutrition data, so every field is cleared.
            activity.titem1Edit.text = ""
            activity.titem2Edit.text = ""
            activity.titem3Edit.text = ""
            activity.titem4Edit.text = ""
            activity.titem5Edit.text = ""
            activity.titem6Edit.text = ""
            activity.titem7Edit.text = ""
            activity.titem8Edit.text = ""
        } else if (activity.placeholderText.contains("<br>")){

            // Splitting "120<br>-<br>5g<br>…" gives stArr[0]="120", shown as is, and stArr[1]="-",
            // shown empty. Indexes 0 to 7 are read, so the text must hold at least eight parts.
            // Text without "<br>" skips this block and leaves all eight fields unchanged.
            var stArr = activity.placeholderText.split("<br>".toRegex()).toTypedArray()

            if (stArr[0] == "-"){
                activity.titem1Edit.text = ""
            } else {
                activity.titem1Edit.text = stArr[0]
            }

            if (stArr[1] == "-"){
                activity.titem2Edit.text = ""
            } else {
                activity.titem2Edit.text = stArr[1]
            }

            if (stArr[2] == "-"){
                activity.titem3Edit.text = ""
            } else {
                activity.titem3Edit.text = stArr[2]
            }

            if (stArr[3] == "-"){
                activity.titem4Edit.text = ""
            } else {
                activity.titem4Edit.text = stArr[3]
            }

            if (stArr[4] == "-"){
                activity.titem5Edit.text = ""
            } else {
                activity.titem5Edit.text = stArr[4]
            }

            if (stArr[5] == "-"){
                activity.titem6Edit.text = ""
            } else {
                activity.titem6Edit.text = stArr[5]
            }

            if (stArr[6] == "-"){
                activity.titem7Edit.text = ""
            } else {
                activity.titem7Edit.text = stArr[6]
            }

            if (stArr[7] == "-"){
                activity.titem8Edit.text = ""
            } else {
                activity.titem8Edit.text = stArr[7]
            }
        }
    }
}
