/*
 * Routes clicks on UserProfileActivity by an integer action code. Codes 0, 1 and 2 open the user's
 * recipes, the community comments or the recipe images, but only when a display name is stored.
 * Code 3 starts Google sign-in, 4 signs out, 6 refreshes the session, and 7 asks for confirmation
 * before account or data deletion. Code 5 builds the sign-in dialog, whose sign-up link reuses
 * this class with code 8. That code falls into the fallback branch, which replaces the sign-in
 * dialog with a sign-up form. Both dialogs live in the activity's signInDialog and reauthDialog
 * fields.
 */
package app.recipes

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.welsabex.lunchrecipes.CommentsActivity
import com.welsabex.lunchrecipes.MyRecipeImagesActivity
import com.welsabex.lunchrecipes.MyRecipesGridActivity
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.UserProfileActivity
import android.widget.Toast

class UserProfileClickListener(val activity: UserProfileActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.action) {
            6 -> {
                activity.refreshSession()
            }

            4 -> {
                activity.signOutUser()
            }

            0 -> {
                // Reads "displayname" from the private "pref" file. A missing key yields the empty
                // default, so an absent name and an empty name both count as signed out and only
                // produce a toast.
                val sharedPrefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val displayName = sharedPrefs.getString("displayname", "")
                if (displayName == "") Toast.makeText(activity, activity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show()
                else activity.startActivity(Intent(activity, MyRecipesGridActivity::class.java))
            }

            1 -> {
                val sharedPrefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val displayName = sharedPrefs.getString("displayname", "")
                if (displayName == "") Toast.makeText(activity, activity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show()
                else {
                    val intent = Intent(activity, CommentsActivity::class.java)
                    // Unlike branches 0 and 2, this launch carries the extra frompage with the
                    // value community.
                    intent.putExtra("frompage", "community")
                    activity.startActivity(intent)
                }
            }

            2 -> {
                val sharedPrefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val displayName = sharedPrefs.getString("displayname", "")
                if (displayName == "") Toast.makeText(activity, activity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show()
                else activity.startActivity(Intent(activity, MyRecipeImagesActivity::class.java))
            }

            3 -> {
                val signInIntent = activity.googleSignInClient.signInIntent
                // The sign-in result comes back to the activity's onActivityResult with request
                // code 9001, which separates it from other results.
                activity.startActivityForResult(signInIntent, 9001)
            }

            5 -> {
                // A new Dialog is built on every click and stored on the activity, replacing any
                // earlier reference, so the fallback branch can dismiss it later.
                activity.signInDialog = Dialog(activity)
                activity.signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity.signInDialog.setContentView(R.layout.dialogbox_signin)
                activity.signInDialog.show()

                // These casts throw if dialogbox_signin lacks any of these ids or uses a different
                // view type for them.
                val editTextEmail = activity.signInDialog.findViewById<View>(R.id.usersigninemail) as EditText
                val editTextPassword = activity.signInDialog.findViewById<View>(R.id.usersigninpass) as EditText
                val signInButton = activity.signInDialog.findViewById<View>(R.id.sign_in_button) as Button
                val forgotPassword = activity.signInDialog.findViewById<View>(R.id.forgotPassword) as TextView
                val dontHaveAccount = activity.signInDialog.findViewById<View>(R.id.dontHaveAccount) as TextView

                signInButton.setOnClickListener(ClickListener(editTextEmail, editTextPassword, activity, 2))
                // No case handles 8, so this link falls through to the else branch.
                dontHaveAccount.setOnClickListener(UserProfileClickListener(activity, 8))
                forgotPassword.setOnClickListener(ClickActionListener(13, editTextEmail, activity))

            }

            7 -> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.sure_to_delete))
                builder.setMessage(activity.getString(R.string.account_deletion_msg))
                // The positive and negative buttons share UserProfileDialogClickListener and
                // differ only by code 0 or 1. The neutral button uses DialogClickListener3 with
                // code 2.
                builder.setPositiveButton(activity.getString(R.string.delete_account), UserProfileDialogClickListener(activity, 0))
                builder.setNeutralButton(activity.getString(R.string.cancel), DialogClickListener3(2))
                builder.setNegativeButton(activity.getString(R.string.delete_account_data), UserProfileDialogClickListener(activity, 1))
                builder.show()
            }

            else -> {
                // Reached through code 8 from the sign-in dialog's link, by which point the code-5
                // branch has set signInDialog.
                activity.signInDialog.dismiss()
                activity.reauthDialog = Dialog(activity)
                activity.reauthDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The sign-up layout is kept in reauthDialog, and its casts below throw if any of
                // the ids is missing.
                activity.reauthDialog.setContentView(R.layout.dialogbox_signup)
                activity.reauthDialog.show()

                val displayName = activity.reauthDialog.findViewById<View>(R.id.username) as EditText
                val email = activity.reauthDialog.findViewById<View>(R.id.useremail) as EditText
                val password = activity.reauthDialog.findViewById<View>(R.id.userpass1) as EditText
                val confirmPassword = activity.reauthDialog.findViewById<View>(R.id.userpass2) as EditText
                val signUpButton = activity.reauthDialog.findViewById<View>(R.id.sign_up_button) as Button

                // The four form fields are handed to FormSubmitListener together with code 1.
                signUpButton.setOnClickListener(FormSubmitListener(displayName, email, password, confirmPassword, activity, 1))

            }
        }
    }
}
