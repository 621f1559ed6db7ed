/*
 * Runs the positive button of a report dialog, either for a comment in a `RecipeListAdapter` (kind
 * 0) or for a photo in a `DetailGridAdapter` (any other kind). Both paths add the reported item to
 * a comma-separated block list in the "pref" shared preferences, committed synchronously, and then
 * leave the current screen. The comment path also reopens `CommentsActivity` for the same recipe
 * and sends the report to the server. It does this with an IO-dispatched reader alongside a
 * main-thread `CommentReportCoroutine`. The photo path only records the block locally, shows a
 * success toast and returns to `HomeActivity`.
 */
package app.recipes

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welsabex.lunchrecipes.CommentsActivity
import com.welsabex.lunchrecipes.HomeActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.net.MalformedURLException
import java.net.URL

class CommentDialogListener(
    private val radiobugGroup: RadioGroup,
    private val view: View,
    private val owner: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val adapter = owner as RecipeListAdapter
                // The checked button's id is mapped to a reason code, and an unrecognised id
                // leaves the reason at 0.
                val checkedId = radiobugGroup.checkedRadioButtonId
                val act = view.findViewById<View>(checkedId) as RadioButton
                var reason = 0
                when (checkedId) {
                    R.id.radio0 -> reason = 0
                    R.id.radio1 -> reason = 1
                    R.id.radio2 -> reason = 2
                }
                val item = adapter.items[position] as Comment
                // Reasons 0 and 1 block just this comment, keyed as recipe id and comment id, e.g.
                // "12|5". Reason 2 instead stores the comment's `blockKey`, which the comment
                // supplies for a wider block.
                val key = if (reason == 0 || reason == 1) {
                    item.recipeId + "|" + item.id
                } else {
                    item.blockKey
                }
                val type = item.id
                val id = item.recipeId
                val a = adapter.contentServer as CommentsActivity
                a.progressBar.visibility = View.VISIBLE
                val cfg = a.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // Each report appends ",key", so a list starting empty becomes ",12|5" and the
                // next report makes ",12|5,abc".
                var blocked = cfg.getString("blockedList", "")
                blocked = "$blocked,$key"
                val editor = cfg.edit()
                editor.putString("blockedList", blocked)
                // `commit` writes synchronously, so the new block list is already stored when the
                // restarted `CommentsActivity` reads it.
                editor.commit()
                // The activity is rebuilt with the same `frompage` and recipe id so the list
                // reloads without the blocked comment.
                val i = Intent(a, CommentsActivity::class.java)
                i.putExtra("frompage", a.fromPage)
                i.putExtra("recipeid", id)
                a.finish()
                a.startActivity(i)
                // As in the delete request, the comment id goes in `id` and the recipe id in
                // `recipeid`; only the email is encoded.
                val url = if (id == "-") {
                    a.contentServer + a.getString(R.string.hbrecipes2) +
                        "/commoncodes/communityreport2.php?email=" + Uri.encode(a.email) +
                        "&recipeid=" + id + "&id=" + type
                } else {
                    a.contentServer + a.getString(R.string.hbrecipes2) +
                        "/commoncodes/communityreport2.php?email=" + Uri.encode(a.email) +
                        "&recipeid=" + id + "&id=" + type
                }
                // If the URL is malformed, `parsed` stays null and that null is handed to the
                // reader.
                var parsed: URL? = null
                try {
                    parsed = URL(url)
                } catch (e: MalformedURLException) { }
                // The network read runs on the IO dispatcher while the report coroutine is started
                // on the main thread. Both are scoped to the finishing activity's lifecycle.
                a.lifecycleScope.async(Dispatchers.IO) { UrlTextReaderD(parsed, null).invoke(this, null) }
                a.lifecycleScope.launch(Dispatchers.Main) { CommentReportCoroutine(a, null).invoke(this, null) }
                return
            }
            else -> {
                val adapter = owner as DetailGridAdapter
                val act = view.findViewById<RadioButton>(radiobugGroup.checkedRadioButtonId)
                val a = adapter.activity
                val cfg = a.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // The photo list defaults to ",", and each entry is followed by a comma, so
                // reporting "abc" then "def" gives ",abc,def,". Every stored entry is therefore
                // surrounded by commas.
                var list = cfg.getString("blockedListPhoto", ",")
                val parts = StringBuilder(list)
                list = parts.append((adapter.items[position] as StringPair).first).append(',').toString()
                val editor = cfg.edit()
                editor.putString("blockedListPhoto", list)
                editor.commit()
                val optStr = act!!.text.toString()
                Toast.makeText(adapter.context, adapter.context.getString(R.string.report_success), Toast.LENGTH_SHORT).show()
                // `finishAffinity` closes this activity and the ones below it in its task, so the
                // user ends up on a fresh `HomeActivity`.
                a.startActivity(Intent(a, HomeActivity::class.java))
                a.finishAffinity()
                return
            }
        }
    }
}
