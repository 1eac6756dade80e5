package com.dorvorio.onphone.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.dorvorio.onphone.R
import com.google.firebase.messaging.RemoteMessage

/**
 * Builds the system notification for a push: the override texts the service passes win over the
 * push's own title and body, and the channel named by the caller (else the push's, else the app's
 * default channel) is created when it does not exist yet.
 */
class NotificationFactoryImpl(private val context: Context) : NotificationFactory {

    override fun buildNotification(
        fallback: RemoteMessage.Notification,
        payload: Bundle,
        contentIntent: PendingIntent,
        offline: Boolean,
        channelId: String?,
        bodyText: String?,
        titleText: String?,
    ): Notification {
        val channel = channelId ?: fallback.channelId ?: context.getString(R.string.notification_channel_id)
        val manager = context.getSystemService(NotificationManager::class.java)
        if (manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        return NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(titleText ?: fallback.title)
            .setContentText(bodyText ?: fallback.body)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .addExtras(payload)
            .build()
    }
}
