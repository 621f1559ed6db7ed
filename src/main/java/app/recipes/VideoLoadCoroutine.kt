/*
 * Waits for a videos response and keeps an offline copy keyed by videoUrl in sync with it. When
 * the response contains "data", a new URL has its videos shown through showVideos(1, …) and the
 * response stored. An already stored URL only has its copy replaced if the text differs, with no
 * showVideos call here. A failed response shows a retry dialog only when nothing is stored for the
 * URL.
 */
package app.recipes

import android.app.AlertDialog
import android.view.View
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.VideosActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class VideoLoadCoroutine(
        private val jsFlow: Deferred<*>,
        private val activity: VideosActivity,
        private val videoUrl: String) {

    suspend fun invoke(scope: CoroutineScope) {
        if (jsFlow.await().toString().contains("\"data\"")) {
            activity.getProgressBar().visibility = View.GONE
            // The count decides between updating an existing offline copy and inserting a new one.
            // A count above zero means a copy already exists.
            val offlineUrlCount = activity.getOfflineDb().countOfflineUrl(videoUrl)
            when {
                offlineUrlCount > 0 -> {
                    // get offline response
                    val offlineResponse = activity.getOfflineDb().getOfflineResponse(videoUrl)
                    // Awaiting the completed Deferred again returns the same text without another
                    // request.
                    val response = jsFlow.await().toString()
                    // check if responses are matching

                    val isMatching = offlineResponse == response
                    if (isMatching) {

                        // responses are matching , do nothinng

                    } else {

                        // update offline response
                        activity.getOfflineDb().updateOfflineResponse(videoUrl, jsFlow.await().toString())

                    }


                }
                offlineUrlCount == 0 -> {

                    // insert into offline responses
                    activity.showVideos(1, jsFlow.await().toString())
                    activity.getOfflineDb().insertOfflineResponse(videoUrl, jsFlow.await().toString())


                }

            }
        } else {
            // With a stored copy for this URL, a failed request shows no dialog.
            if (activity.getOfflineDb().countOfflineUrl(videoUrl) == 0) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.connection_error))
                builder.setPositiveButton(
                    activity.getString(R.string.retry),
                    VideosDialogClickListener(activity, 1))
                builder.show()
            }
        }
    }
}
