/*
 * Turns each incoming push message into a notification that opens MainActivity. It also starts
 * MainActivity at once, with the message body as the "message" extra. From Android 8 on, the
 * notification is posted on the push_messages channel, which is created on every message before
 * use. Title and body come from the message's notification part and are null when it has none.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {


    override fun onMessageReceived(message: RemoteMessage?) {
        if (message != null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets this intent be sent once. CLEAR_TOP makes it bring an existing
            // MainActivity forward, closing the activities above it.
            val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From Android 8 a notification is shown only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                        getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
            }
            val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            notificationBuilder.setContentText(message.notification?.body)
            notificationBuilder.setContentTitle(message.notification?.title)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            notificationBuilder.setSound(defaultSoundUri)
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.blue_accent_color))
            notificationBuilder.setContentIntent(pendingIntent)

            // A fixed id, so each new message replaces the previous notification instead of adding
            // another.
            val notificationId = 0 /* ID of notification */
            notificationManager.notify(notificationId, notificationBuilder.build())

            val openIntent = Intent(this, MainActivity::class.java)
            // Needed to start an activity from a service context, which has no task of its own.
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without a notification part, no extra is added.
            message.notification?.let {
                openIntent.putExtra("message", it.body)
            }

            startActivity(openIntent)
        }
    }

    companion object {
        const val CHANNEL_ID = "push_messages"
    }
}
