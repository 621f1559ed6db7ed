/*
 * Opens the next screen for a tapped item in one of several RecyclerView adapters. The constructor
 * stores the adapter, the item's position, its view holder and a kind code. invoke, run as a
 * no-argument function, sends kinds 0 to 4 to openItem. openItem casts the adapter by kind, reads
 * the item at that position, fills an Intent with a URL or with the recipe's fields, starts the
 * activity and makes the holder's card clickable again.
 */
package app.recipes

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.welsabex.lunchrecipes.DetailActivity
import com.welsabex.lunchrecipes.FavoriteDetailActivity
import com.welsabex.lunchrecipes.GridActivity
import com.welsabex.lunchrecipes.MyRecipeDetailActivity
import com.welsabex.lunchrecipes.R
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 0 and implementing () -> Any? lets an instance be passed wherever a
 * Kotlin no-argument function is expected.
 */
class RecipeClickAction : Lambda<Any?>, () -> Any? {
    /**
     * Selects the branch in openItem: 0 favorites, 1 RecipeListAdapter2, 2 home feed, 3
     * DetailGridAdapter, and any other value SearchResultsAdapter.
     */
    val kind: Int
    /**
     * The adapter the item comes from, kept as Any and cast according to kind.
     */
    val target: Any
    /**
     * Position of the tapped item in that adapter's list. It is not range-checked, so it must
     * still index a valid item when invoke runs.
     */
    val number: Int
    /**
     * The view holder whose card is set clickable again after the activity starts.
     */
    val holder: Any

    /**
     * The position comes first and the kind second.
     */
    constructor(number: Int, kind: Int, target: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder) : super(0) {
        this.kind = kind
        this.target = target
        this.number = number
        this.holder = holder
    }

    /* kind 5, over R8-renamed library internals (pd.z_2, nd.g_2, com.bumptech.glide.d_2) that are not in the build
    constructor(number: Int, contentServer: String, source: pd.z_2) : super(0) {
        this.kind = 5
        this.target = contentServer
        this.number = number
        this.holder = source
    }
    */

    fun openItem() {
        when (kind) {
            0 -> {
                // Favorites hold the whole recipe, so every field goes into extras and the detail
                // screen gets no URL.
                val adapter = target as FavoritesAdapter
                val items = adapter.items as ArrayList<Recipe>
                // capitalize upper-cases only the first character, so "pasta salad" becomes "Pasta
                // salad".
                val name = items[number].recipeName.toString().capitalize()
                val activity = adapter.activity
                val intent = Intent(activity, FavoriteDetailActivity::class.java)
                intent.putExtra("id", items[number].id)
                intent.putExtra("recipename", items[number].recipeName)
                intent.putExtra("imageurl", items[number].imageUrl)
                intent.putExtra("duration", items[number].duration)
                intent.putExtra("ingredients", items[number].ingredients)
                intent.putExtra("directions", items[number].directions)
                intent.putExtra("servings", items[number].servings)
                intent.putExtra("calory", items[number].calory)
                intent.putExtra("nutfacts", items[number].nutfacts)
                intent.putExtra("pageTitle", name)
                activity.startActivity(intent)
                (holder as GridItemViewHolder).cardView.setClickable(true)
            }

            1 -> {
                val adapter2 = target as RecipeListAdapter2
                val items2 = adapter2.items
                val name2 = items2[number].name.toString().capitalize()
                val activity = adapter2.activity
                // The detail URL joins the adapter's server prefix, the hbrecipes2 string, a fixed
                // script path, the item id and the language. For id 42 and language en it ends
                // with searchdetails4.php?id=42&lang=en.
                val server = adapter2.contentServer + activity.getString(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=" + items2[number].id + "&lang=" + adapter2.language
                val intent2 = Intent(activity, DetailActivity::class.java)
                intent2.putExtra("url", server)
                intent2.putExtra("id", items2[number].id)
                intent2.putExtra("lang", adapter2.language)
                intent2.putExtra("pageTitle", name2)
                activity.startActivity(intent2)
                (holder as RecipeGridViewHolder2).cardView.setClickable(true)
            }

            2 -> {
                val adapter3 = target as HomeFeedAdapter
                val items3 = adapter3.items
                val category = items3[number].category
                // Spaces are encoded before the category goes into the query, so "main dish"
                // becomes "main%20dish".
                val normalizedCategory = category?.replace(" ", "%20")
                val escapedCategory = normalizedCategory?.replace("-", "%27")
                val activity = adapter3.activity
                val url = adapter3.contentServer + activity.getString(R.string.hbrecipes2) + "/" + activity.getString(R.string.gridfile) + "?category=" + escapedCategory + "&lang=" + adapter3.lang + "&region=" + adapter3.region
                val intent3 = Intent(activity, GridActivity::class.java)
                intent3.putExtra("url", url)
                // replaceFirstChar upper-cases the first letter; a null title puts a null extra.
                intent3.putExtra("pageTitle", items3[number].title?.replaceFirstChar { it.uppercase() })
                // A grid opened from a home-feed item is marked sortable.
                intent3.putExtra("sortable", "yes")
                activity.startActivity(intent3)
                (holder as HomeItemViewHolder).card.setClickable(true)
            }

            3 -> {
                val adapter4 = target as DetailGridAdapter
                val items4 = adapter4.items as ArrayList<RecipeEntry>
                val name4 = items4[number].title.toString().capitalize()
                // Unlike the other detail URLs, this one carries only the id and no language
                // parameter.
                val server4 = adapter4.blockedList + adapter4.context.getString(R.string.hbrecipes2) + "/commoncodes/myrecipedetail2.php?id=" + items4[number].id
                val activity = adapter4.activity
                // The current activity finishes before the detail screen starts, so going back
                // does not return to it.
                activity.finish()
                val intent4 = Intent(activity, MyRecipeDetailActivity::class.java)
                intent4.putExtra("url", server4)
                intent4.putExtra("id", items4[number].id)
                intent4.putExtra("pageTitle", name4)
                activity.startActivity(intent4)
                (holder as RecipeGridViewHolder).card.setClickable(true)
            }

            else -> {
                // Any kind other than 0 to 3 lands here. The URL and extras match kind 1 but are
                // read from SearchResultsAdapter's recipesList.
                val adapter5 = target as SearchResultsAdapter
                val list = adapter5.recipesList
                val name5 = list[number].name.toString().capitalize()
                val activity = adapter5.activity
                val server5 = adapter5.contentServer + activity.getString(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=" + list[number].id + "&lang=" + adapter5.language
                val intent5 = Intent(activity, DetailActivity::class.java)
                intent5.putExtra("url", server5)
                intent5.putExtra("id", list[number].id)
                intent5.putExtra("lang", adapter5.language)
                intent5.putExtra("pageTitle", name5)
                activity.startActivity(intent5)
                (holder as GridRecipeViewHolder).card.setClickable(true)
            }
        }
    }

    override fun invoke(): Any? {
        // Only kinds 0 to 4 are dispatched. openItem returns nothing, so Unit is returned to fill
        // the Any? result.
        if (kind in 0..4) {
            openItem()
            return Unit
        }
        /* original library-internal code, kept for reference; see the note after this comment
        val count = number
        val images = arrayOfNulls<nd.g_2>(count)
        val contentServer = target as String
        val source = holder as pd.z_2
        var index = 0
        while (index < count) {
            images[index] = com.bumptech.glide.d_2.g("$contentServer.${source.e[index]}", nd.n_2.d)
            index++
        }
        return images
        */
        // pd.z_2, nd.g_2 and com.bumptech.glide.d_2 are R8-renamed library internals that are not in the build.
        throw UnsupportedOperationException("library internals are not in the build")
    }
}
