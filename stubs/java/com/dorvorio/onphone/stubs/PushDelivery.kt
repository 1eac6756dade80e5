// Stand-in for FCM delivery (Google's push host can't be had here): reads the pushes the replacement server keeps
// for one device push token (GET /_stub/pushes?token=T&after=ID) and hands each, in order, to the app's messaging
// service as FCM's message intent: the data map, and the notification part when the push has one. The served
// firebase-messaging then does what it does on a device: a notification message while the app is not in the
// foreground is shown by the library (its click action and data make the tap's intent), any other reaches
// onMessageReceived.
package com.dorvorio.onphone.stubs

import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class PushDelivery(
    private val baseUrl: String,
    private val token: String,
    private val service: FirebaseMessagingService,
) {
    private var after = 0L

    /** Delivers the pushes kept since the last call; returns how many were handed on. */
    fun deliverPending(): Int {
        val url = URL(baseUrl.trimEnd('/') + "/_stub/pushes?token=" + URLEncoder.encode(token, "UTF-8") + "&after=" + after)
        val connection = url.openConnection() as HttpURLConnection
        val pushes = try {
            JSONArray(connection.inputStream.bufferedReader().readText())
        } finally {
            connection.disconnect()
        }
        for (i in 0 until pushes.length()) {
            val push = pushes.getJSONObject(i)
            after = maxOf(after, push.getLong("id"))
            val bundle = Bundle()
            bundle.putString("google.message_id", push.getLong("id").toString())
            bundle.putString("google.sent_time", (push.optLong("sentAt") * 1000).toString())
            val data = push.getJSONObject("data")
            data.keys().forEach { bundle.putString(it, data.getString(it)) }
            push.optJSONObject("notification")?.let { notification ->
                bundle.putString("gcm.n.e", "1")
                notification.keys().forEach { bundle.putString("gcm.n.$it", notification.optString(it)) }
            }
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundle))
        }
        return pushes.length()
    }
}
