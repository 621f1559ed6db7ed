/*
 * Handles the confirm button of a block dialog. It reads which radio button is checked and appends
 * the current video to a pipe-delimited list in the "pref" shared preferences; the second choice
 * also appends its author to a separate list. It then opens HomeActivity and finishes every
 * activity in the task affinity.
 */
package app.recipes

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.welsabex.lunchrecipes.HomeActivity
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.VideoPreviewActivity

class BlockChoiceListener(
    private val radiobugGroup: RadioGroup,
    private val view: View,
    private val activity: VideoPreviewActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val selectedId = radiobugGroup.checkedRadioButtonId
        // When nothing is checked the id is -1, no view is found, and this cast throws.
        val radioButton = view.findViewById<View>(selectedId) as RadioButton

        val radio0 = R.id.radio0
        val radio1 = R.id.radio1

        if (selectedId == radio0) {
            val prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            // Starting from "|" when the key is absent, adding v1 gives "|v1|" and then v2 gives
            // "|v1|v2|", so every entry is wrapped in pipes.
            val newVideoList = prefs.getString("blockedListVideo", "|") + activity.youtubeUrl + '|'
            val editor = prefs.edit()
            editor.putString("blockedListVideo", newVideoList)
            // commit writes synchronously, so the lists are saved before the task is finished.
            editor.commit()
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finishAffinity()
        } else if (selectedId == radio1) {
            val prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val newVideoList = prefs.getString("blockedListVideo", "|") + activity.youtubeUrl + '|'
            val newChannelList = prefs.getString("blockedListChannel", "|") + activity.argAuther + '|'
            val editor = prefs.edit()
            editor.putString("blockedListVideo", newVideoList)
            editor.putString("blockedListChannel", newChannelList)
            editor.commit()
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finishAffinity()
        }
    }
}
