/*
 * Handles clicks on the video preview screen by branching on the action code fixed at
 * construction, acting directly on the owning VideoPreviewActivity: finishing it, building a
 * report dialog, sending a share chooser, or starting the bookmarked-videos screen.
 */
package app.recipes

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.VideoPreviewActivity
import com.welsabex.lunchrecipes.VideosBookmarkedActivity
import androidx.appcompat.app.AlertDialog

// action: 0 closes the preview, 1 opens the report dialog, 2 shares the video link, anything else opens the bookmarked videos
class VideoPreviewActionListener(val activity: VideoPreviewActivity, val action: Int) :View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> activity.finish()
            1 -> {
                val builder = AlertDialog.Builder(activity)
                // The report layout is inflated with no parent, and both the inflated view and its
                // radio group are handed to BlockChoiceListener along with the activity, before
                // builder.e() produces the dialog that is shown.
                val view = LayoutInflater.from(activity).inflate(R.layout.dialogbox_report_video, null)
                val report = view.findViewById<View>(R.id.radioGroup1) as RadioGroup

                builder.setView(view)
                builder.setTitle(activity.getString(R.string.report))
                builder.setPositiveButton(activity.getString(R.string.report), BlockChoiceListener(report, view, activity))
                val dialog = builder.create()
                dialog.show()
            }
            2 -> {
                if (!activity.youtubeUrl.contains("youtube.com")){
                    // The prefixed URL is written back into activity.youtubeUrl, so the change
                    // outlasts this click and later reads of that field see the full link.
                    activity.youtubeUrl = "https://www.youtube.com/watch?v=" + activity.youtubeUrl
                }
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The share text is the localized video_share string with the URL appended
                // directly, with no separator added here.
                val shareBody = activity.getString(R.string.video_share) + activity.youtubeUrl
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareBody
                )
                activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_via)))
            }
            else -> {
                activity.startActivity(Intent(activity, VideosBookmarkedActivity::class.java))
            }
        }
    }
}
