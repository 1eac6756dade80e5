/*
 * Implements NotificationFactory with two builders and a direct poster for stored messages. The
 * two builders differ only in where their fallback comes from, a Firebase notification or the
 * app's own PushNotification, and share one private build. Every path gets its channel through
 * ensureChannel, which creates the channel with high importance the first time an id is seen. The
 * builders return their notification for the caller to post, while message notifications are
 * posted here.
 */
package com.dorvorio.onphone.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorvorio.onphone.domain.model.PushNotification
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.R
import com.google.firebase.messaging.RemoteMessage

/**
 * Builds and posts the app's push notifications from its string resources: the override texts the
 * service passes win over the push's own title and body, and the channel named by the caller (else
 * the push's, else the app's default channel) is created when it does not exist yet. A message
 * notification opens the app of the given package.
 */
class ResourceStringService(
    private val context: Context,
    private val packageName: String,
) : NotificationFactory {

    override fun buildNotification(
        fallback: RemoteMessage.Notification,
        payload: Bundle,
        contentIntent: PendingIntent,
        offline: Boolean,
        channelId: String?,
        bodyText: String?,
        titleText: String?,
    ): Notification {
        // The caller's channel wins, then the push's, then the default resource, so a null
        // channelId with a push channel set posts on the push's channel.
        val channel = channelId ?: fallback.channelId ?: context.getString(R.string.notification_channel_id)
        // Each override replaces its field only when non-null, so overriding only the title keeps
        // the push's body.
        return build(channel, titleText ?: fallback.title, bodyText ?: fallback.body, contentIntent, payload)
    }

    /**
     * Unlike buildNotification, this takes titleText before bodyText; named arguments keep them
     * from being swapped.
     */
    override fun buildFromPush(
        notification: PushNotification,
        payload: Bundle,
        contentIntent: PendingIntent,
        offline: Boolean,
        channelId: String?,
        titleText: String?,
        bodyText: String?,
    ): Notification {
        val channel = channelId ?: notification.channelId ?: context.getString(R.string.notification_channel_id)
        return build(channel, titleText ?: notification.title, bodyText ?: notification.body, contentIntent, payload)
    }

    /**
     * Auto-cancel removes the notification once tapped, and the payload bundle goes along as
     * extras.
     */
    private fun build(channel: String, title: String?, text: String?, contentIntent: PendingIntent, payload: Bundle): Notification =
        NotificationCompat.Builder(context, ensureChannel(channel))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .addExtras(payload)
            .build()

    override fun showMessageNotification(message: Message, contact: ContactModel?, simInfo: UserNumberResponse?) {
        // The launch intent is null when the package has no launcher activity, and then no content
        // intent is set.
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        // The title falls back from the contact's full name to the number in "+digits" form, and
        // the sub text shows simInfo's number when one is given.
        val notification = NotificationCompat.Builder(context, ensureChannel(context.getString(R.string.notification_channel_id)))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(contact?.fullName ?: message.phoneNumber.e164Number)
            .setContentText(message.text)
            .setSubText(simInfo?.number)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .setAutoCancel(true)
            .build()
        // Keyed by the hash of the message id, or of the number when the id is null, so a repeat
        // of the same message replaces its earlier notification.
        NotificationManagerCompat.from(context).notify((message.id ?: message.phoneNumber.e164Number).hashCode(), notification)
    }

    private fun ensureChannel(channel: String): String {
        val manager = context.getSystemService(NotificationManager::class.java)
        // Only a missing channel is created, so settings the user changed on an existing channel
        // are kept.
        if (manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        return channel
    }
}
