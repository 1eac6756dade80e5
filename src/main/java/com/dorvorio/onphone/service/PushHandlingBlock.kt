/*
 * Handles one incoming push. The service's resolver turns the data map into a result, and that
 * result decides whether a notification is built and posted or whether the message goes to the
 * service's legacy dispatch. The block reads the service's lazy resolver, notification factory and
 * default pending intent, so these must be resolvable when run is called.
 */
package com.dorvorio.onphone.service

import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import com.dorvorio.onphone.domain.model.isEmptyContent
import com.dorvorio.onphone.domain.model.parsePushNotification
import com.dorvorio.onphone.utils.AppLog
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

internal class PushHandlingBlock(
    private val service: VoiceFirebaseMessagingService,
    private val data: Map<String, String>,
    private val message: RemoteMessage,
) {
    suspend fun run() {
        // Any resolver exception is logged and becomes null, which sends the message down the
        // legacy path instead of failing the call.
        val result = try {
            service.pushMessageLazy.value.resolve(data)
        } catch (e: Exception) {
            Timber.d(e, "Push handling error")
            null
        }

        AppLog.log { "PushNotificationService: result: $result" }

        if (result != null) {
            // A result with handled false ends handling here, with no notification and no
            // legacy fallback.
            if (!result.handled) return

            // If the data has a notification key, that string is parsed. Otherwise the FCM
            // notification block is used.
            if (data.containsKey("notification")) {
                val notificationText = data["notification"]
                if (notificationText != null) {
                    val notification = parsePushNotification(notificationText)

                    if (notification != null) {
                        // When the parsed notification is empty and the resolver gave neither a
                        // name nor a body, nothing is posted.
                        if (notification.isEmptyContent() && result.name == null && result.body == null) return
                        val n = service.notificationFactoryLazy.value.buildFromPush(
                            notification,
                            VoiceFirebaseMessagingService.toBundle(message),
                            service.defaultPendingIntentLazy.value,
                            true,
                            result.destination,
                            result.name,
                            result.body
                        )
                        // The ID is device uptime in milliseconds, truncated to Int, so pushes at
                        // least a millisecond apart get separate notifications instead of
                        // replacing each other. After about 24.8 days of uptime the value wraps
                        // and can be negative.
                        NotificationManagerCompat.from(service)
                            .notify(SystemClock.elapsedRealtime().toInt(), n)
                    }
                }
            } else {
                val fcmNotification = message.notification
                // A message without an FCM notification block posts nothing here.
                if (fcmNotification != null) {
                    val n = service.notificationFactoryLazy.value.buildNotification(
                        fcmNotification,
                        VoiceFirebaseMessagingService.toBundle(message),
                        service.defaultPendingIntentLazy.value,
                        true,
                        result.destination,
                        result.body,
                        result.name
                    )
                    NotificationManagerCompat.from(service)
                        .notify(SystemClock.elapsedRealtime().toInt(), n)
                }
            }
        } else {
            // No handler result: fall back to the legacy push handling
            try {
                // Errors from the legacy path are only logged, so run does not throw from it.
                VoiceFirebaseMessagingService.dispatchMessage(service, message)
            } catch (e: Exception) {
                Timber.d(e, "Obsolete push handling error")
            }
        }
    }
}
