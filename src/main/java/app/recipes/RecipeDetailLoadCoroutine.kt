/*
 * Waits for a recipe's detail response and fills MyRecipeDetailActivity from it. The JSON "data"
 * rows are copied into the activity's fields, and later steps read those fields back. Blocked
 * recipes send the user to HomeActivity. Otherwise the detail layout is shown. The directions and
 * ingredients are split on break tags into lists. These lists drive the counts, the ingredient
 * RecyclerView, the share text and the print action. A response without "data", or one that fails
 * to parse, shows a retry dialog instead.
 */
package app.recipes

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welsabex.lunchrecipes.HomeActivity
import com.welsabex.lunchrecipes.MyRecipeDetailActivity
import com.welsabex.lunchrecipes.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject
import com.welsabex.lunchrecipes.Htmlencodingcleaner

class RecipeDetailLoadCoroutine(
        private val jsFlow: Deferred<*>,
        private val activity: MyRecipeDetailActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The text must contain the quoted key "data" to go on. A response without it takes the
        // dialog branch at the end.
        val response = jsFlow.await().toString()

        if (response.contains("\"data\"")) {

            // The progress bar is hidden before parsing, so it stays hidden on the parse-failure
            // path too.
            activity.progressBar.visibility = View.GONE

            // A completed Deferred returns the same value on every await, so this is the same text
            // as response and no new request is made.
            val detailResponse = jsFlow.await().toString()
            try {
                // A missing key throws JSONException and a non-string value throws
                // ClassCastException. Both are caught below, so one bad row aborts the whole
                // display.
                val jObj = JSONObject(detailResponse)
                val data = jObj.get("data") as JSONArray
                for (i in 0..(data.length() - 2)) {
                    val row = data.get(i) as JSONObject
                    activity.recipename = row.get("name") as String
                    activity.imageurl = row.get("imageurl") as String
                    activity.directions = row.get("description") as String
                    activity.ingredients = row.get("ingradiants") as String
                    activity.duration = row.get("tduration") as String
                    activity.servings = row.get("servings") as String
                    activity.calories = row.get("calories") as String
                    activity.nutritionalfacts = row.get("nutritionalfacts") as String
                    activity.favcount = row.get("favcount") as String
                    activity.recipeviews = row.get("recipeviews") as String
                }
            } catch (e: Exception) {
                val errorBuilder = AlertDialog.Builder(activity)
                errorBuilder.setMessage(activity.getString(R.string.connection_error))
                errorBuilder.setPositiveButton(
                        activity.getString(R.string.retry),
                        DialogActionListener(activity, 2))
                errorBuilder.show()
                // Returning here leaves the detail layout hidden and registers none of the click
                // listeners.
                return
            }

            // check if recipe is in blocked list

            val pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val blockedRecipes = pref.getString("blockedListRecipe", "")!!
            // The stored list is comma-delimited with a comma on each side of every id. Searching
            // for ",5," matches id 5 but not 15. With no stored preference the empty default
            // matches nothing.
            val isBlocked = blockedRecipes.contains(",${activity.id},")
            if (isBlocked) {


                Toast.makeText(
                        activity,
                        activity.getString(R.string.blocked_content),
                        Toast.LENGTH_SHORT).show()

                activity.startActivity(
                        Intent(
                                activity,
                                HomeActivity::class.java))
                activity.finishAffinity()


            } else {

                activity.detailContentLayout.visibility = View.VISIBLE

            }

            val url = activity.imageurl
            Glide.with(activity).load(url)
                    .centerCrop().into(activity.recipeImage)
            // The cleaned name is reused below by the ingredient adapter, the share text and the
            // print action.
            val recipeName = Htmlencodingcleaner().htmlcontentclearer(activity.recipename)
            activity.recipeName.text = recipeName
            activity.durationTextview.text = Htmlencodingcleaner().htmlcontentclearer(activity.duration)
            activity.sertext.text = Htmlencodingcleaner().htmlcontentclearer(activity.servings)
            activity.calorytext.text = Htmlencodingcleaner().htmlcontentclearer(activity.calories)
            var directions = Htmlencodingcleaner().htmlcontentclearer(activity.directions)
            // Text with no break gets one appended, so the split yields the text plus a trailing
            // empty entry that is dropped below. This gives one step.
            if (!directions.contains("<br>")) {

                directions = "$directions<br>"

            }
            val directionsRawList =
                    directions.split("<br>".toRegex())
                            .toTypedArray()
            val directionsList = directionsRawList.toMutableList()

            // Kotlin's split keeps trailing empty entries and always returns at least one element.
            // For "Mix<br>Bake<br>", split gives ["Mix","Bake",""], and dropping the blank last
            // entry leaves 2 steps.
            if (directionsList[directionsList.size - 1].isBlank()) {


                directionsList.removeAt(directionsList.size - 1)

            }
            // The shown directions are rebuilt from the joined text, not from directionsList. The
            // spaced "<br> " is replaced before the plain "<br>", so its trailing space is removed
            // rather than left at the start of a line.
            var formatedDirections = directions.replace(".r<br> ", ".\n\n")
            formatedDirections = formatedDirections.replace("<br> ".toRegex(), "\n\n")
            formatedDirections = formatedDirections.replace("<br>".toRegex(), "\n\n")
            formatedDirections = formatedDirections.replace("<br >".toRegex(), "\n\n")
            formatedDirections = formatedDirections.replace("<BR>".toRegex(), "\n\n")
            formatedDirections = formatedDirections.replace("<BR >".toRegex(), "\n\n")
            activity.directionsTextview.text = formatedDirections
            var ingredients = Htmlencodingcleaner().htmlcontentclearer(activity.ingredients)
            // The space added here is removed by the next step when it directly follows a final
            // "<br> ".
            if (activity.language != "en") {


                ingredients = "$ingredients "
            }

            // For "Salt<br> Pepper<br> " the replacement yields "Salt<br>Pepper<br>". The split
            // then gives ["Salt","Pepper",""], and the blank tail is dropped, leaving 2 items.
            ingredients = ingredients.replace("<br> ".toRegex(), "<br>").let { replacedResult ->
                if (!replacedResult.contains("<br>")) {


                    "$replacedResult<br>"


                } else {
                    replacedResult
                }
            }

            val ingredientsRawList = ingredients.split("<br>".toRegex())
                    .toTypedArray().toCollection(ArrayList())

            val lastString = ingredientsRawList[ingredientsRawList.size - 1]
            if (lastString.isBlank()) {
                ingredientsRawList.removeAt(ingredientsRawList.size - 1)
            }


            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = RecyclerView.VERTICAL
            activity.ingredientList.layoutManager = layoutManager
            val adapter = IngredientAdapter(
                    activity,
                    activity,
                    activity.id,
                    recipeName,
                    ingredientsRawList)
            activity.ingredientList.adapter = adapter
            // The counts come from the lists after trailing blanks are removed, so they match the
            // rows in the adapter and the printed steps.
            activity.ingredientCount.text =
                    ingredientsRawList.size.toString() + "\n" + activity.getString(R.string.items)
            activity.directionCount.text =
                    directionsList.size.toString() + "\n" + activity.getString(R.string.steps)
            // Nutrition facts are split on "<br>" without going through Htmlencodingcleaner, and
            // blank entries are kept.
            val nutritionFactsRaw =
                    activity.nutritionalfacts.split("<br>".toRegex())
                            .toTypedArray().toMutableList()
            activity.nutrifactsLayout.setOnClickListener(
                    ClickActionListener(8, activity, nutritionFactsRaw))
            // The share text is built in one mutable holder. It starts with the name and an
            // ingredients heading with an underline, and each ingredient or step is followed by a
            // blank line.
            val recipeDetail = Ref.ObjectRef<String>()
            recipeDetail.element =
                    "$recipeName\n\n\n${activity
                        .getString(
                        R.string.ingredients)}\n__________\n\n"
            run {
                var i = 0
                while (i < ingredientsRawList.size) {
                    recipeDetail.element = "${recipeDetail.element}${ingredientsRawList[i]}" + "\n" + "\n"
                    i++
                }
            }
            // The directions heading follows the ingredient lines with the same underline format.
            recipeDetail.element = "${recipeDetail.element}\n${activity
                    .getString(
                    R.string.directions)}\n__________\n\n"
            var i = 0
            while (i < directionsList.size) {
                recipeDetail.element = "${recipeDetail.element}${directionsList[i]}" + "\n" + "\n"
                i++
            }
            // The share text ends with a "find more" line whose link uses the console string
            // resource.
            recipeDetail.element =
                    "${recipeDetail.element}\n${activity
                        .getString(
                                R.string.find_more)} : https://play.google.com/store/apps/developer?id=${activity
                        .getString(
                                R.string.console)}"
            activity.shareLayout.setOnClickListener(
                    ClickActionListener(9, activity, recipeDetail))
            activity.unitChartLayout.setOnClickListener(
                    MyRecipeDetailClickListener(
                    activity,
                    2))
            val favoriteImage = activity.getFavoriteImage()
            favoriteImage.setOnClickListener(
                    MyRecipeDetailClickListener(activity, 3))
            // The print action gets the same cleaned name and the same ingredient and direction
            // lists that are shown and counted on screen.
            activity.printLayout.setOnClickListener(
                    ActionClickListener(
                            activity,
                            recipeName,
                            ingredientsRawList,
                            directionsList,
                            2))

            // The favourite and view counts are shown as the raw strings from the response,
            // followed by localized labels.
            val favCountText = "${activity.favcount} ${activity.getString(R.string.favorited)}"
            val recipeViewsText = "${activity.recipeviews} ${activity.getString(R.string.views)}"
            activity.recipefavoritesTextview.text = favCountText
            activity.recipeViewsTextview.text = recipeViewsText
        } else {

            // This is the branch for a response without "data". It offers the same retry dialog
            // and listener as the parse-failure path.
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.connection_error))
            builder.setPositiveButton(
                    activity.getString(R.string.retry),
                    DialogActionListener(activity, 2))
             builder.show()

        }
    }
}
