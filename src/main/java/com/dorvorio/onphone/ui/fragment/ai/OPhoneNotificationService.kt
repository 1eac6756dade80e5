/*
 * Posts the assistant's answer as a high-importance notification. It creates the channel on first
 * use and attaches the app's launch intent so that a tap opens the app.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorvorio.onphone.R

/** The notifications of the AI chat. */
object OPhoneNotificationService {
    /**
     * A single fixed id, so each new answer replaces the notification already shown instead of
     * adding another.
     */
    private const val AI_RESPONSE_ID = 0x0A1

    /** Shows the assistant's answer [text] in a notification that opens the app. */
    fun addAiResponseNotificationRequest(context: Context, text: String) {
        val channel = context.getString(R.string.notification_channel_id)
        val manager = context.getSystemService(NotificationManager::class.java)
        // Created only when missing, so later calls reuse the existing channel.
        if (manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Without a launch intent for the package, the content intent is null and a tap opens
        // nothing. Request code 0 with the same intent each time makes every post refer to the
        // same pending intent.
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentText(text)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(AI_RESPONSE_ID, notification)
    }
}
