/*
 * Handles taps on a comment row in the recipe list, and one instance is built per row and action
 * with `kind` selecting the behaviour. Kind 0 shows a moderation-status toast, kind 1 asks the
 * server to delete the comment, and any other kind opens a report dialog. Each branch reads the
 * `Comment` at `position` from the owning adapter's `items`, so the position must still index a
 * `Comment` when the click arrives. The report dialog passes the same adapter and position on to
 * `CommentDialogListener` with kind 0, which then files the report.
 */
package app.recipes

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.welsabex.lunchrecipes.CommentsActivity
import com.welsabex.lunchrecipes.R

class CommentActionListener(
    private val owner: RecipeListAdapter,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The cast throws if the adapter's item at this position is not a `Comment`.
                val item = owner.items[position] as Comment
                val act = owner.activity
                // Only the status strings "0" and "2" produce a toast; any other status, such as
                // an approved comment, leaves the tap silent.
                if (item.status == "0") {
                    Toast.makeText(act, act.getString(R.string.comment_pending), Toast.LENGTH_SHORT).show()
                } else if (item.status == "2") {
                    Toast.makeText(act, act.getString(R.string.comment_rejected), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                // The adapter's `contentServer` must actually be the `CommentsActivity`, since its
                // progress bar, email, language and loader are used below.
                val act = owner.contentServer as CommentsActivity
                val item = owner.items[position] as Comment
                // Despite the names, `type` carries the comment's own id and `id` carries the
                // recipe id, matching the `id` and `recipeid` query parameters.
                val type = item.id
                val id = item.recipeId
                // The spinner is shown before the request, so `loadFromUrl` and what it triggers
                // are expected to hide it again.
                act.progressBar.visibility = View.VISIBLE
                val url = if (id == "-") {
                    // Only the email is URL-encoded; the ids and language are appended as they
                    // are.
                    act.contentServer + act.getString(R.string.hbrecipes2) +
                        "/commoncodes/communitydelete2.php?email=" + Uri.encode(act.email) +
                        "&recipeid=" + id + "&id=" + type + "&lang=" + act.lang
                } else {
                    act.contentServer + act.getString(R.string.hbrecipes2) +
                        "/commoncodes/communitydelete2.php?email=" + Uri.encode(act.email) +
                        "&recipeid=" + id + "&id=" + type + "&lang=" + act.lang
                }
                act.loadFromUrl(url)
            }
            else -> {
                val act = owner.activity
                val builder = AlertDialog.Builder(act)
                // The inflated view is kept so the dialog listener can look up the chosen radio
                // button inside it.
                val inflater = LayoutInflater.from(act).inflate(R.layout.dialogbox_report_comment, null)
                val radioGroup = inflater.findViewById<View>(R.id.radioGroup1) as RadioGroup
                builder.setView(inflater)
                builder.setTitle(act.getString(R.string.report))
                // Kind 0 tells `CommentDialogListener` to treat this as a comment report against
                // this adapter row.
                builder.setPositiveButton(owner.context.getString(R.string.report), CommentDialogListener(radioGroup, inflater, owner, position, 0))
                builder.create().show()
            }
        }
    }
}
