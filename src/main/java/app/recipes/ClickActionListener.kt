/*
 * Routes clicks from many screens through one View.OnClickListener. The integer action picks a
 * branch, and target and extra are cast to whatever that branch expects, such as an activity,
 * adapter, dialog, preference editor or Ref holder. The branches open dialogs (nutrition values,
 * sort order, photo previews, image actions), send share intents, save the chosen language and
 * move to the next screen, delete a recipe through a background request, start a password reset,
 * toggle a stored video bookmark, or forward the click to another callback. If action does not
 * match the types passed in, the cast throws a ClassCastException when the click happens, not when
 * the listener is built. Ref holders are read at click time, so callers can change their contents
 * after creating the listener.
 */
package app.recipes

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.search.SuggestionAdapter
import com.bumptech.glide.Glide
import com.welsabex.lunchrecipes.AddMyRecipeActivity
import com.welsabex.lunchrecipes.DetailActivity
import com.welsabex.lunchrecipes.FavoriteDetailActivity
import com.welsabex.lunchrecipes.GridActivity
import com.welsabex.lunchrecipes.HomeActivity
import com.welsabex.lunchrecipes.IntroductionActivity
import com.welsabex.lunchrecipes.LanguageActivity
import com.welsabex.lunchrecipes.MyRecipeDetailActivity
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.SearchActivity
import com.welsabex.lunchrecipes.UserProfileActivity
import com.welsabex.lunchrecipes.VideoPreviewActivity
import com.google.android.material.snackbar.Snackbar
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [action] selects what a click does. */
class ClickActionListener(val action: Int, val target: Any?, val extra: Any?) : View.OnClickListener {
    /**
     * Dispatches on action on every click. Each branch runs on the main thread, except the network
     * read started in action 7.
     */
    override fun onClick(view: View) {
        when(action) {
            // Fills the eight item fields of AddMyRecipeActivity from placeholderText, then shows
            // the caller's dialog. placeholderText holds eight values joined by "<br>", with "-"
            // marking an empty value.
            0 -> {
                val activity = target as AddMyRecipeActivity
                val dialog = extra as Dialog
                try {
                    // Matches the text in which all eight values are "-", and clears every field.
                    if (activity.placeholderText == "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-") {
                        activity.titem1Edit.setText("")
                        activity.titem2Edit.setText("")
                        activity.titem3Edit.setText("")
                        activity.titem4Edit.setText("")
                        activity.titem5Edit.setText("")
                        activity.titem6Edit.setText("")
                        activity.titem7Edit.setText("")
                        activity.titem8Edit.setText("")
                    } else if (activity.placeholderText.contains("<br>", false)) {
                        // Example: "120<br>-<br>5<br>-<br>-<br>-<br>-<br>-" splits into eight
                        // parts, so field 1 gets "120", field 2 is cleared and field 3 gets "5".
                        // Fewer than eight parts makes one of the index reads below throw, and the
                        // catch then skips showing the dialog.
                        val array = activity.placeholderText.split(Regex("<br>")).toTypedArray()
                        if (array[0] == "-") {
                            activity.titem1Edit.setText("")
                        } else {
                            activity.titem1Edit.setText(array[0])
                        }
                        if (array[1] == "-") {
                            activity.titem2Edit.setText("")
                        } else {
                            activity.titem2Edit.setText(array[1])
                        }
                        if (array[2] == "-") {
                            activity.titem3Edit.setText("")
                        } else {
                            activity.titem3Edit.setText(array[2])
                        }
                        if (array[3] == "-") {
                            activity.titem4Edit.setText("")
                        } else {
                            activity.titem4Edit.setText(array[3])
                        }
                        if (array[4] == "-") {
                            activity.titem5Edit.setText("")
                        } else {
                            activity.titem5Edit.setText(array[4])
                        }
                        if (array[5] == "-") {
                            activity.titem6Edit.setText("")
                        } else {
                            activity.titem6Edit.setText(array[5])
                        }
                        if (array[6] == "-") {
                            activity.titem7Edit.setText("")
                        } else {
                            activity.titem7Edit.setText(array[6])
                        }
                        if (array[7] == "-") {
                            activity.titem8Edit.setText("")
                        } else {
                            activity.titem8Edit.setText(array[7])
                        }
                    }
                    // The dismiss listener is attached after show(). DismissActionListener with
                    // code 0 receives the activity when the dialog closes.
                    dialog.show()
                    dialog.setOnDismissListener(DismissActionListener(activity, 0))
                } catch (e: Exception) {
                }
            }
            // Shows the nutrition dialog for DetailActivity. vals must hold at least eight
            // strings, which go in order into titem1 to titem8; a shorter list makes the indexing
            // throw.
            1 -> {
                val activity = target as DetailActivity
                val vals = extra as ArrayList<String>
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_nutri_info)
                val t1 = dialog.findViewById<View>(R.id.titem1) as TextView
                val t2 = dialog.findViewById<View>(R.id.titem2) as TextView
                val t3 = dialog.findViewById<View>(R.id.titem3) as TextView
                val t4 = dialog.findViewById<View>(R.id.titem4) as TextView
                val t5 = dialog.findViewById<View>(R.id.titem5) as TextView
                val t6 = dialog.findViewById<View>(R.id.titem6) as TextView
                val t7 = dialog.findViewById<View>(R.id.titem7) as TextView
                val t8 = dialog.findViewById<View>(R.id.titem8) as TextView
                t1.text = vals[0]
                t2.text = vals[1]
                t3.text = vals[2]
                t4.text = vals[3]
                t5.text = vals[4]
                t6.text = vals[5]
                t7.text = vals[6]
                t8.text = vals[7]
                dialog.show()
            }
            // Shares the ObjectRef's current text through the system chooser, which has no title.
            // element is read at click time, so any change made after the listener was built is
            // what gets sent.
            2 -> {
                val activity = target as DetailActivity
                val sharetext = extra as Ref.ObjectRef<String>
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext.element)
                shareIntent.type = "text/plain"
                activity.startActivity(Intent.createChooser(shareIntent, null))
            }
            // Same nutrition dialog as action 1, for FavoriteDetailActivity.
            3 -> {
                val activity = target as FavoriteDetailActivity
                val vals = extra as ArrayList<String>
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_nutri_info)
                val t1 = dialog.findViewById<View>(R.id.titem1) as TextView
                val t2 = dialog.findViewById<View>(R.id.titem2) as TextView
                val t3 = dialog.findViewById<View>(R.id.titem3) as TextView
                val t4 = dialog.findViewById<View>(R.id.titem4) as TextView
                val t5 = dialog.findViewById<View>(R.id.titem5) as TextView
                val t6 = dialog.findViewById<View>(R.id.titem6) as TextView
                val t7 = dialog.findViewById<View>(R.id.titem7) as TextView
                val t8 = dialog.findViewById<View>(R.id.titem8) as TextView
                t1.text = vals[0]
                t2.text = vals[1]
                t3.text = vals[2]
                t4.text = vals[3]
                t5.text = vals[4]
                t6.text = vals[5]
                t7.text = vals[6]
                t8.text = vals[7]
                dialog.show()
            }
            // Same share as action 2, for FavoriteDetailActivity.
            4 -> {
                val activity = target as FavoriteDetailActivity
                val sharetext = extra as Ref.ObjectRef<String>
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext.element)
                shareIntent.type = "text/plain"
                activity.startActivity(Intent.createChooser(shareIntent, null))
            }
            // Opens the sort dialog for GridActivity with the button for the current sortorder
            // checked. The editor is passed to SortOrderChangeListener together with the activity
            // and the dialog.
            5 -> {
                val activity = target as GridActivity
                val editor = extra as SharedPreferences.Editor
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_sort)
                val radioGroup1 = dialog.findViewById<RadioGroup>(R.id.radioGroup1)
                val r1 = dialog.findViewById<View>(R.id.radio1) as RadioButton
                val r2 = dialog.findViewById<View>(R.id.radio2) as RadioButton
                val r3 = dialog.findViewById<View>(R.id.radio3) as RadioButton
                // A sortorder of 1 checks the second button and 2 checks the third. Any other
                // value, including 0, checks the first.
                when (activity.sortorder) {
                    1 -> {
                        r2.isChecked = true
                    }
                    2 -> {
                        r3.isChecked = true
                    }
                    else -> {
                        r1.isChecked = true
                    }
                }
                // The listener is attached after the initial check, so presetting the button does
                // not itself fire it.
                radioGroup1.setOnCheckedChangeListener(SortOrderChangeListener(editor, activity, dialog))
                dialog.show()
            }
            6 -> {
                // Reads the checked button of radioGroup1, maps it to a language code, saves that
                // code under "lang" and then opens the next screen.
                val activity = target as LanguageActivity
                val lang = extra as Ref.ObjectRef<String>
                // If no button is checked, or the checked one is not listed here, no branch
                // matches. lang then keeps the value it already held, and that value is saved.
                val checkedRadioButtonId = (activity.findViewById<View>(R.id.radioGroup1) as RadioGroup).checkedRadioButtonId
                if (checkedRadioButtonId == R.id.radio0) {
                    lang.element = "en"
                } else if (checkedRadioButtonId == R.id.radio3) {
                    lang.element = "it"
                } else if (checkedRadioButtonId == R.id.radio4) {
                    lang.element = "es"
                } else if (checkedRadioButtonId == R.id.radio7) {
                    lang.element = "nl"
                } else if (checkedRadioButtonId == R.id.radio8) {
                    lang.element = "fr"
                } else if (checkedRadioButtonId == R.id.radio18) {
                    lang.element = "ru"
                } else if (checkedRadioButtonId == R.id.radio20) {
                    lang.element = "de"
                } else if (checkedRadioButtonId == R.id.radio21) {
                    lang.element = "pl"
                } else if (checkedRadioButtonId == R.id.radio22) {
                    lang.element = "pt-BR"
                } else if (checkedRadioButtonId == R.id.radio23) {
                    lang.element = "hi"
                } else if (checkedRadioButtonId == R.id.radio24) {
                    lang.element = "zh-CN"
                } else if (checkedRadioButtonId == R.id.radio25) {
                    lang.element = "ar"
                }
                val prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.putString("lang", lang.element)
                // commit() writes synchronously, so the new language is stored before the next
                // activity is started.
                editor.commit()
                val sharedPref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // A missing key reads as 0, which opens IntroductionActivity and closes only this
                // screen. Any other value ends every activity in the task with finishAffinity and
                // starts HomeActivity fresh.
                val int1 = sharedPref.getInt("welcome_done", 0)
                if (int1 == 0) {
                    activity.startActivity(Intent(activity, IntroductionActivity::class.java))
                    activity.finish()
                } else {
                    activity.finishAffinity()
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                }
            }
            7 -> {
                // Requests deletion of the recipe with activity.id for the given email, showing
                // the progress bar until the result is handled.
                val activity = target as MyRecipeDetailActivity
                val email = extra as String
                activity.progressBar.visibility = View.VISIBLE
                var url_ = activity.contentServer + activity.getString(R.string.hbrecipes2) + "/commoncodes/deleterecipe.php?id=" + activity.id + "&email=" + URLEncoder.encode(email, "UTF-8")
                // A malformed address gives null. The background block then returns null without
                // making a request, and handleRecipeDelete receives that null result.
                val mUrl: URL? = try {
                    URL(url_)
                } catch (e: MalformedURLException) {
                    null
                }
                // Sends the delete request off the main thread, then updates the screen on the main thread.
                val deleteRequest = activity.lifecycleScope.async(Dispatchers.IO) {
                    mUrl?.readText()
                }
                // Both coroutines belong to the activity's lifecycleScope, so they are cancelled
                // if the activity is destroyed first. The Main launch hands the Deferred to
                // handleRecipeDelete.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    deleteRequest.handleRecipeDelete(activity)
                }
            }
            // Same nutrition dialog as action 1, for MyRecipeDetailActivity.
            8 -> {
                val activity = target as MyRecipeDetailActivity
                val vals = extra as ArrayList<String>
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_nutri_info)
                val t1 = dialog.findViewById<View>(R.id.titem1) as TextView
                val t2 = dialog.findViewById<View>(R.id.titem2) as TextView
                val t3 = dialog.findViewById<View>(R.id.titem3) as TextView
                val t4 = dialog.findViewById<View>(R.id.titem4) as TextView
                val t5 = dialog.findViewById<View>(R.id.titem5) as TextView
                val t6 = dialog.findViewById<View>(R.id.titem6) as TextView
                val t7 = dialog.findViewById<View>(R.id.titem7) as TextView
                val t8 = dialog.findViewById<View>(R.id.titem8) as TextView
                t1.text = vals[0]
                t2.text = vals[1]
                t3.text = vals[2]
                t4.text = vals[3]
                t5.text = vals[4]
                t6.text = vals[5]
                t7.text = vals[6]
                t8.text = vals[7]
                dialog.show()
            }
            // Same share as action 2, for MyRecipeDetailActivity.
            9 -> {
                val activity = target as MyRecipeDetailActivity
                val sharetext = extra as Ref.ObjectRef<String>
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext.element)
                shareIntent.type = "text/plain"
                activity.startActivity(Intent.createChooser(shareIntent, null))
            }
            // Shows the image at url in a preview dialog. The dialog uses the adapter's context,
            // while Glide is bound to adapter.activity.
            10 -> {
                val adapter = target as DetailGridAdapter
                val url = extra as String
                val dialog = Dialog(adapter.context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_photo_preview)
                val previewImageview = dialog.findViewById<View>(R.id.previewImageview) as ImageView
                Glide.with(adapter.activity).load(url).centerCrop().into(previewImageview)
                // The transparent window background leaves only the centre-cropped image visible.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
            }
            // Shows a larger preview of one recipe image with two action buttons, using a dialog
            // style that matches the adapter's theme.
            11 -> {
                val adapter = target as RecipeImagesAdapter
                val itemposition = extra as Ref.IntRef
                // The position is read from the IntRef at click time, so it reflects any update
                // made to it after the listener was created.
                val position = itemposition.element
                var theme = R.style.MyAlertDialogThemewhite
                // Only DarkTheme switches to the black dialog style; every other theme uses the
                // white one.
                if (adapter.theme == R.style.DarkTheme) theme = R.style.MyAlertDialogThemeblack
                val context = adapter.context
                val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
                val inflater = LayoutInflater.from(adapter.activity)
                val dview = inflater.inflate(R.layout.dialogbox_photo_preview2, null)
                val previewImageview = dview.findViewById<View>(R.id.previewImageview) as ImageView
                Glide.with(adapter.activity).load((adapter.items[position] as RecipeImageItem).imageUrl).fitCenter().into(previewImageview)
                builder.setView(dview)
                // Both buttons use RecipeActionClickListener with the same position. They are told
                // apart by code 0 on the delete_image button and code 1 on the view_recipe button.
                builder.setPositiveButton(context.getString(R.string.delete_image), RecipeActionClickListener(adapter, position, 0))
                builder.setNegativeButton(context.getString(R.string.view_recipe), RecipeActionClickListener(adapter, position, 1))
                val alertDialog = builder.create()
                alertDialog.show()
            }
            // Searches for the clicked title. The adapter's context must be a SearchActivity, or
            // the cast throws.
            12 -> {
                val adapter = target as MultiTypeRecipeAdapter
                val title = extra as String
                val activity = adapter.context as SearchActivity
                // Passing false fills the search box without submitting it, so the search is
                // started only by the performSearch call.
                activity.searchView.setQuery(title, false)
                activity.performSearch(title)
            }
            13 -> {
                // Checks the email typed in the field before asking auth to send a password reset.
                val emailEditText = target as EditText
                val activity = extra as UserProfileActivity
                val et_input = emailEditText.text.toString()
                if (et_input.length == 0) {
                    Toast.makeText(activity, activity.getString(R.string.enter_email), Toast.LENGTH_SHORT).show()
                } else if (et_input.contains("@", false) && et_input.contains(".", false)) {
                    val dialog = activity.signInDialog
                    dialog.dismiss()
                    activity.progressBar.visibility = View.VISIBLE
                    val auth = activity.auth
                    // The sign-in dialog is closed and the progress bar shown first.
                    // AuthCompleteListener with code 3 receives the outcome once the request
                    // completes.
                    auth.sendPasswordResetEmail(et_input).addOnCompleteListener(AuthCompleteListener(activity, 3))
                } else {
                    Toast.makeText(activity, activity.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show()
                }
            }
            // Closes the password dialog and hides the progress bar without sending any request.
            14 -> {
                val passwordDialog = target as AlertDialog
                val activity = extra as UserProfileActivity
                passwordDialog.dismiss()
                activity.progressBar.visibility = View.GONE
            }
            // Toggles the bookmark for the current video in the kitchenstories table. The IntRef
            // count carries the state between clicks: a value above 0 means a row is stored.
            15 -> {
                val count = target as Ref.IntRef
                val activity = extra as VideoPreviewActivity
                if (count.element > 0) {
                    val db = activity.db
                    val storyurl_ = activity.storyUrl
                    val db_r = db.writableDatabase
                    // Deletes every row whose storyurl matches the current one.
                    db_r.delete("kitchenstories", "storyurl = ?", arrayOf(storyurl_))
                    db_r.close()
                    activity.storybookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp)
                    // Resetting count to 0 makes the next click take the insert branch.
                    count.element = 0
                    val snackbar = Snackbar.make(activity.parentLayout, activity.getString(R.string.removed_bookmark), Snackbar.LENGTH_SHORT)
                    snackbar.show()
                } else {
                    val db = activity.db
                    val storyurl = activity.storyUrl
                    val argStoryimgurl = activity.argStoryimgurl
                    val argAuther = activity.argAuther
                    val argAutherimg = activity.argAutherimg
                    val argStorytitle = activity.argStorytitle
                    val db_r = db.writableDatabase
                    val values = ContentValues()
                    values.put("storyurl", storyurl)
                    values.put("storyimgurl", argStoryimgurl)
                    values.put("auther", argAuther)
                    values.put("autherimg", argAutherimg)
                    values.put("storytitle", argStorytitle)
                    // storydesc is stored empty; every other column comes from a field of the
                    // activity.
                    values.put("storydesc", "")
                    db_r.insert("kitchenstories", null, values)
                    db_r.close()
                    activity.storybookmark.setImageResource(R.drawable.faverg)
                    // Setting count to 1 makes the next click remove the bookmark again.
                    count.element = 1
                    val snackbar = Snackbar.make(activity.parentLayout, activity.getString(R.string.video_bookmarked), Snackbar.LENGTH_SHORT)
                    // The snackbar action hands the activity to ActivityActionListener with code
                    // 3.
                    snackbar.setAction(activity.getString(R.string.favviewall), ActivityActionListener(activity, 3))
                    snackbar.show()
                }
            }
            // Forwards the clicked suggestion text to the adapter's onSuggestionClick callback.
            16 -> {
                val adapter = target as SuggestionAdapter
                val suggestion = extra as String
                adapter.onSuggestionClick.invoke(suggestion)
            }
            else -> {
                val snackbar = target as Snackbar
                val listener = extra as View.OnClickListener
                listener.onClick(view)
                snackbar.dismiss()
            }
        }
    }
}
