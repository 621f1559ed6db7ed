/*
 * When Glide hands over a loaded bitmap, this target posts a notification with the given title and
 * body and the bitmap as its big picture. Tapping the notification opens SplashActivity. On
 * Android O and later, a channel named after the app_name string is created first. Every
 * notification uses id 0, so a new one replaces the one still shown, and any exception while
 * building or posting is dropped.
 */
package app.recipes

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welsabex.lunchrecipes.FirebaseMessagingService
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.SplashActivity
import android.app.NotificationChannel

class NotificationBitmapTarget(val service: FirebaseMessagingService, val title: String, val body: String) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap: Bitmap = resource
        val body = this.body
        val context = this.service

        try {
            val contentIntent = Intent(context, SplashActivity::class.java)
            // If SplashActivity is already in the task, the activities above it are closed rather
            // than stacking another copy.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Create the PendingIntent
            val mPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            // The app name serves as both the channel id and the channel name, so the builder and
            // the channel created below match.
            var channelId = context.getString(R.string.app_name)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val mBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_restaurant_black_24dp)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(mPendingIntent)

            val bs = NotificationCompat.BigPictureStyle()
            bs.bigPicture(bitmap)
            mBuilder.setStyle(bs)
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If Android Version is Oreo and above, add notification-channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id leaves its importance unchanged, so
                // calling this for every notification only re-registers the same channel.
                val mChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
                mNotificationManager.createNotificationChannel(mChannel)
            }

            mNotificationManager.notify(0, mBuilder.build())
        } catch (e: Exception) {
            // Notification errors are ignored
        }
    }

    /**
     * The target keeps no reference to the bitmap, so there is nothing to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
