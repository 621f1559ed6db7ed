/*
 * Turns incoming push messages that carry a notification payload into system notifications, and
 * ignores messages without one. When the payload has an image URL, Glide downloads the image as a
 * center-cropped bitmap without disk caching and hands it to NotificationBitmapTarget together
 * with the title and body. Otherwise, a message with a non-empty title is posted directly on a
 * channel named after the app. The tap target for that notification depends on the saved "lang"
 * preference. Registration token refreshes only produce log lines.
 */
package com.welsabex.lunchrecipes

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage

import app.recipes.NotificationBitmapTarget

import com.bumptech.glide.load.engine.DiskCacheStrategy

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Check if message contains a notification payload.
        if (message.notification != null) {
            // String templating turns a null Uri into the text "null", so comparing against both
            // "null" and "" rejects a missing image URL as well as an empty one.
            if ("${message.notification?.imageUrl}" != "null" && "${message.notification?.imageUrl}" != "") {
                // Because these values are templated, a missing title or body becomes the literal
                // text "null" rather than null.
                val title = "${message.notification?.title}"
                val body = "${message.notification?.body}"
                val imageUrl =
                    "${message.notification?.imageUrl}"
                if (imageUrl!="" && imageUrl!="null") {
                    // The bitmap loads asynchronously. What is shown once it arrives is left to
                    // NotificationBitmapTarget, which receives this service, the title and the
                    // body built above.
                    val imageTarget = Glide
                        .with(applicationContext)
                        .asBitmap()
                        .load(imageUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(NotificationBitmapTarget(
                            service = this,
                            title = title,
                            body = body
                        ))
                } else {
                    // Create an Intent for the activity you want to start
                    val resultIntent = Intent(this, SplashActivity::class.java)
                    // CLEAR_TOP reuses an existing SplashActivity instance and removes any
                    // activities stacked above it.
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val resultPendingIntent: PendingIntent? =
                        PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

                    // The app name string serves as both the channel id and the channel name, so
                    // every notification posted here lands in one shared channel.
                    val CHANNEL_ID = getString(R.string.app_name)
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_restaurant_black_24dp)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(resultPendingIntent)

                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // Since android Oreo notification channel is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Creating a channel whose id already exists does not duplicate it, so
                        // running this on every message is harmless.
                        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
                        notificationManager.createNotificationChannel(channel)
                    }

                    // Every notification uses the fixed id 0, so a new one replaces any earlier
                    // notification from this service that is still showing.
                    val notificationId = 0
                    notificationManager.notify(notificationId, notificationBuilder.build())
                }

            } else if(message.notification?.title!="" && message.notification?.title!=null) {
                // the incoming notification message
                val title = "${message.notification?.title}"
                // The body starts as the title. Only the exact title "Recipes" swaps it for a
                // random canned message.
                var body = title
                if (body=="Recipes") {
                    // The range 0..7 is inclusive, so each of the eight message strings is picked
                    // with equal chance.
                    when ((0..7).random()) {
                        0 -> body = getString(R.string.message0)

                        1 -> body = getString(R.string.message1)

                        2 -> body = getString(R.string.message2)

                        3 -> body = getString(R.string.message3)

                        4 -> body = getString(R.string.message4)

                        5 -> body = getString(R.string.message5)

                        6 -> body = getString(R.string.message6)

                        7 -> body = getString(R.string.message7)

                        else -> body = ""
                    }
                }

                // Create an Intent for the activity you want to start
                val resultIntent: Intent
                // A missing "lang" key falls back to "", so a missing or empty language sends the
                // tap to LanguageActivity. Any stored value opens HomeActivity.
                val userpref = getSharedPreferences("pref", Context.MODE_PRIVATE)
                val lang = userpref.getString("lang", "")
                if (lang=="") {
                    resultIntent = Intent(this, LanguageActivity::class.java)
                } else {
                    resultIntent = Intent(this, HomeActivity::class.java)
                }
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Android 12 and later require an explicit mutability flag on a PendingIntent.
                // FLAG_ONE_SHOT lets this intent be sent only once.
                val resultPendingIntent: PendingIntent? =
                    PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

                val CHANNEL_ID = getString(R.string.app_name)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                // The visible title is always the app name. The message title, or the random
                // message that replaced it, goes into the content text.
                val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_restaurant_black_24dp)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(resultPendingIntent)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(channel)
                }

                val notificationId = 0
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        // Only a fixed message is logged here; the token value itself is never written to the log.
        Log.d(TAG, "Refreshed token")

        sendRegistrationTokenToServer(token)
    }

    private fun sendRegistrationTokenToServer(token: String?) {
        // TODO: Implement this method to send token to your app server.
        Log.d(TAG, "sendRegistrationTokenToServer()")
    }

    companion object {

        private const val TAG = "FirebaseMsgService"
    }
}
