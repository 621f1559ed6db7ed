/*
 * Handles clicks from several screens through one View.OnClickListener. Each instance keeps an
 * action code, the position it was built for and a target object. onClick switches on the code and
 * casts the target to the type that branch needs. It then opens a dialog, popup or screen, or
 * edits a list the target holds. The position is fixed at construction, so it does not follow
 * items that later shift. Dialog buttons and menu items get further listener objects built from
 * the same target and position.
 */
package app.recipes

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.welsabex.lunchrecipes.DetailActivity
import com.welsabex.lunchrecipes.PurchaseActivity
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.RecipeStoreActivity
import com.welsabex.lunchrecipes.SettingsActivity
import com.welsabex.lunchrecipes.VideoPreviewActivity
import android.view.MenuInflater
import androidx.appcompat.widget.PopupMenu
import assistant.chat.ChatMessage
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import shopping.ShoppingMenuListener

class RecipeActionListener : View.OnClickListener {
    /**
     * Codes 0 to 9 pick a named branch in onClick; any other value falls to the chat-report
     * branch.
     */
    @JvmField
    val action: Int

    /**
     * Most branches use this as an index into their item list. For action 9 it instead chooses
     * between the purchase screen and the premium dialog.
     */
    @JvmField
    val itemPosition: Int

    /**
     * Each branch casts this to its own expected class, so pairing it with the wrong action makes
     * onClick throw ClassCastException.
     */
    @JvmField
    val target: Any

    /**
     * Settings constructor: the action is pinned to 9, so only the position value changes what the
     * click does.
     */
    constructor(position: Int, target: SettingsActivity) {
        action = 9
        this.itemPosition = position
        this.target = target
    }

    /**
     * The caller must give an adapter of the class that the chosen action's branch casts to.
     */
    constructor(adapter: RecyclerView.Adapter<*>, position: Int, action: Int) {
        this.action = action
        target = adapter
        this.itemPosition = position
    }

    override fun onClick(view: View) {
        val position: Int = this.itemPosition
        when (this.action) {
            0 -> {
                val target = this.target as DetailGridAdapter
                val context = target.context

                // The radio group from the inflated report layout goes to the Report button's
                // listener, together with the adapter, the position and mode 1.
                val dialog: AlertDialog.Builder = android.app.AlertDialog.Builder(context)
                val inflater: LayoutInflater = LayoutInflater.from(context)
                val dialogView: View = inflater.inflate(R.layout.dialogbox_report_photo, null)
                val report_radiogroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup1)!!

                //Add the title, the view and the button and its action
                dialog.setView(dialogView)
                dialog.setTitle(context.getString(R.string.report))
                dialog.setPositiveButton(
                    context.getString(R.string.report),
                    CommentDialogListener(report_radiogroup, dialogView, target, position, 1)
                )
                dialog.show()
            }

            1 -> {
                val target = this.target as RecipeStoreAdapter
                val activity = target.storeActivity

                val bottomRecyclerView = activity.bottomRecyclerHolder
                // These are shown before the limit and duplicate checks, so they appear even when
                // the add is refused.
                bottomRecyclerView.visibility = android.view.View.VISIBLE
                activity.findRecipeButton.visibility = android.view.View.VISIBLE

                val bottomItems = activity.bottomItems
                var isAdded: Boolean = false
                val currentRecipeItem = activity.recipeItems[position]

                // The bottom list holds at most 5 recipes. At size 4 the recipe is added and the
                // size becomes 5. At size 5 the cannot-add toast shows. Below the cap, a recipe
                // whose id is already listed is refused.
                if (bottomItems.size < 5) {
                    val isDuplicate = bottomItems.any { it.id == currentRecipeItem.id }
                    if (isDuplicate) {
                        Toast.makeText(activity, activity.getString(R.string.already_added), Toast.LENGTH_SHORT).show()
                    } else {
                        isAdded = true
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.cannot_add_more), Toast.LENGTH_SHORT).show()
                }

                if (isAdded) {
                    // The id, name and image are copied as strings into a new bottom row, and then
                    // the bottom adapter is redrawn.
                    bottomItems.add(RecipeItem3(
                        currentRecipeItem.id.toString(),
                        currentRecipeItem.name.toString(),
                        currentRecipeItem.image.toString()
                    ))

                    // Notify the adapter of the change
                    activity.bottomAdapter?.notifyDataSetChanged()
                }
            }

            2 -> {
                val target = this.target as MultiTypeRecipeAdapter

                // The row is removed from the store screen's bottom list, not from this adapter's
                // items. host must be a RecipeStoreActivity, or the cast throws.
                val activity: RecipeStoreActivity = target.host as RecipeStoreActivity
                // position must still be a valid index into bottomItems, or removeAt throws
                // IndexOutOfBoundsException.
                val bottomItems = activity.bottomItems

                // Remove the item from the list
                bottomItems.removeAt(position)

                // Notify the adapter that the data set has changed
                activity.bottomAdapter?.notifyDataSetChanged()

                // Check if the list is empty and hide the RecyclerView if necessary
                if (bottomItems.isEmpty()) {
                    // When the last recipe is removed, this hides the bar and button that branch 1
                    // shows.
                    activity.bottomRecyclerHolder.visibility = android.view.View.GONE
                    activity.findRecipeButton.visibility = android.view.View.GONE
                }
            }

            3 -> {
                val target = this.target as RecipeListAdapter
                // The URL is the server root, then the hbrecipes2 path string, then the PHP path.
                // With id 12 and userKey en, the tail reads searchdetails4.php?id=12&lang=en.
                val url_root: String = target.contentServer as String
                val path: String = target.context.getString(R.string.hbrecipes2)
                val recipeId = (target.items[position] as RecommendedRecipe).id
                val lang: String = target.userKey
                val url: String =
                    url_root + path + "/commoncodes/searchdetails4.php?id=" + recipeId + "&lang=" + lang
                // The id and language also travel as separate extras, and this branch leaves
                // pageTitle empty.
                val intent = Intent(target.activity, DetailActivity::class.java)
                intent.putExtra(
                    "url",
                    url
                )
                intent.putExtra("id", (target.items[position] as RecommendedRecipe).id)
                intent.putExtra("lang", lang)
                intent.putExtra("pageTitle", "")

                target.context.startActivity(intent)
            }

            4 -> {
                val target = this.target as ShoppingListAdapter
                // The popupmenu view is found from the clicked view and used as the popup's
                // anchor; the non-null assertion throws if it is missing.
                val btnShoppingOption: View =
                    view.findViewById<View>(R.id.popupmenu)!!
                val context = target.context
                val sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // The stored theme defaults to AppTheme when the preference is unset.
                val theme = sharedPreferences.getInt("theme", R.style.AppTheme)
                val style: Int
                var popup: PopupMenu

                // DarkTheme gets the black popup style; any other stored value gets the white one.
                if (theme == R.style.DarkTheme) {
                    style = R.style.CustomPopupThemeBlack
                } else {
                    style = R.style.CustomPopupThemeWhite
                }
                val contextThemeWrapper: Context = ContextThemeWrapper(context, style)
                // For AppTheme the themed wrapper goes unused and the popup takes the plain
                // context. Every other theme, dark included, uses the wrapper.
                if (theme == R.style.AppTheme) {
                    popup = PopupMenu(context, btnShoppingOption)
                } else {
                    popup = PopupMenu(contextThemeWrapper, btnShoppingOption)
                }

                val inflater: MenuInflater =
                    popup.menuInflater
                // Menu item clicks go to ShoppingMenuListener with this adapter and position.
                inflater.inflate(R.menu.shoppinglist_options_menu, popup.menu)
                // Set up a listener on the menu items
                popup.setOnMenuItemClickListener(ShoppingMenuListener(
                    target, position
                ))
                // Create and display the menu
                popup.show()
            }

            5 -> {
                val target = this.target as ShoppingListAdapter2
                // The item's text is the key used to look up and store its row in the crosstext
                // table.
                val name = (target.items[position] as TextHolder).text.toString()
                val shoppingListDatabase = target.database
                // A non-zero count means a crosstext row already exists, so the click asks what to
                // do. Otherwise the click adds the row directly.
                val isItemExists = shoppingListDatabase.countCrossTextName(name) != 0
                if (isItemExists) {
                    val context = target.context
                    val theme = context.getSharedPreferences("pref", Context.MODE_PRIVATE).
                                         getInt("theme", R.style.AppTheme)
                    val style: Int = if (theme == R.style.DarkTheme) R.style.MyAlertDialogThemeblack
                    else R.style.MyAlertDialogThemewhite
                    val wrapper: Context = ContextThemeWrapper(context, style)
                    val dialog: AlertDialog.Builder = android.app.AlertDialog.Builder(wrapper)
                    dialog.setTitle(context.getString(R.string.delete_ing_ques))
                    // Both buttons use DeleteRowClickListener with the same adapter and name; only
                    // the mode differs, 0 for delete and 1 for undo.
                    dialog.setPositiveButton(R.string.delete, DeleteRowClickListener(target,name,0))
                    dialog.setNegativeButton(R.string.undo_purchase, DeleteRowClickListener(target,name,1))
                    dialog.show()
                } else {
                    // This inserts one crosstext row that holds only the name, closes the
                    // database, and then redraws the whole list.
                    val db = shoppingListDatabase.getWritableDatabase()
                    val contentValues = ContentValues()
                    contentValues.put("name", name)
                    db.insert("crosstext", null, contentValues)
                    db.close()
                    target.notifyDataSetChanged()
                }
            }

            6 -> {
                val target = this.target as VideoListAdapter
                // Each extra is read from the StoryItem2 at this position. subtitle goes under the
                // key auther, and category goes under autherimg.
                val intent = Intent(target.activity, VideoPreviewActivity::class.java)
                intent.putExtra(
                    "storyurl",
                    (target.list[position] as StoryItem2).storyUrl
                )
                intent.putExtra(
                    "storyimgurl",
                    (target.list[position] as StoryItem2).storyImageUrl
                )
                intent.putExtra(
                    "auther",
                    (target.list[position] as StoryItem2).subtitle
                )
                intent.putExtra(
                    "autherimg",
                    (target.list[position] as StoryItem2).category
                )
                intent.putExtra("storytitle", (target.list[position] as StoryItem2).title)
                target.activity.startActivity(intent)
            }

            7 -> {
                val target = this.target as VideoFeedAdapter
                // These are the same extras as action 6, read from this adapter's items list
                // instead of list.
                val intent = Intent(target.activity, VideoPreviewActivity::class.java)
                intent.putExtra(
                    "storyurl",
                    (target.items[position] as StoryItem2).storyUrl
                )
                intent.putExtra(
                    "storyimgurl",
                    (target.items[position] as StoryItem2).storyImageUrl
                )
                intent.putExtra(
                    "auther",
                    (target.items[position] as StoryItem2).subtitle
                )
                intent.putExtra(
                    "autherimg",
                    (target.items[position] as StoryItem2).category
                )
                intent.putExtra("storytitle", (target.items[position] as StoryItem2).title)
                target.activity.startActivity(intent)
            }

            8 -> {
                val target = this.target as RecipeListAdapter
                // The capitalized title becomes pageTitle, which branch 3 leaves empty.
                val name =
                    (
                        (target.items[position] as RecipeItem).title.toString()
                    ).capitalize()
                // The URL is built the same way as in branch 3, but with a RecipeItem id and the
                // path string read through the activity.
                val contentServer = target.contentServer as String
                val detailsPath = target.activity.getString(R.string.hbrecipes2)
                val id = (target.items[position] as RecipeItem).id
                val lang: String = target.userKey
                val url: String =
                    contentServer + detailsPath + "/commoncodes/searchdetails4.php?id=" + id + "&lang=" + lang

                val intent = Intent(target.activity, DetailActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("id", (target.items[position] as RecipeItem).id)
                intent.putExtra("lang", lang)
                intent.putExtra("pageTitle", name)

                target.activity.startActivity(intent)
            }

            9 -> {
                val target = this.target as SettingsActivity
                // 1 shows the premium user dialog, anything else opens the purchase screen
                if(position != 1){
                    target.startActivity(Intent(target, PurchaseActivity::class.java))
                } else {
                    val inflater = target.layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialogbox_premium_user, null)
                    val manageLink: TextView = dialogView.findViewById<View>(R.id.manage_subscription) as TextView
                    val builder = androidx.appcompat.app.AlertDialog.Builder(target)
                    builder.setCancelable(true)
                    builder.setView(dialogView)
                    builder.create().show()
                    // The link listener is attached after show and still takes effect, because it
                    // is set on a view inside the shown dialog's layout.
                    manageLink.setOnClickListener(
                        SettingsOptionClickListener(
                            10,
                            target
                        )
                    )
                }
            }

            else -> {
                // Every action code not listed above lands here. The target must be a
                // MultiTypeRecipeAdapter whose item at position is a ChatMessage.
                val target = this.target as MultiTypeRecipeAdapter
                val comment = target.items[position] as ChatMessage
                // Only messages with sender 1 can be reported; clicking any other message does
                // nothing. The report button hands the adapter to DialogActionListener with code
                // 8.
                if (comment.sender == 1) {
                    val dialog = MaterialAlertDialogBuilder(target.context)
                    dialog.setTitle(target.context.getText(R.string.report_this_content))
                    dialog.setCancelable(true)
                    dialog.setPositiveButton(target.context.getText(
                        R.string.report
                    ),
                    DialogActionListener(
                        target, 8
                    ))
                    dialog.create().show()
                }
            }
        }
    }
}
