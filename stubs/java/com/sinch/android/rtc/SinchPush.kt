// Stand-in for the Sinch RTC SDK (not served on Maven Central): recognises Sinch call pushes (a "sinch" entry holding JSON) and reads the call they announce.
package com.sinch.android.rtc

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

/** What a Sinch call push says: which call, from whom, and whether it is already over. */
data class CallNotificationResult(
    val callId: String,
    val remoteUserId: String,
    val isTimedOut: Boolean,
    val isCallCanceled: Boolean,
)

object SinchPush {
    private const val PAYLOAD_KEY = "sinch"

    @JvmStatic
    fun isSinchPushPayload(data: Map<String, String>?): Boolean = data?.containsKey(PAYLOAD_KEY) == true

    /** Throws IllegalArgumentException when [data] is no Sinch push. */
    @JvmStatic
    fun queryPushNotificationPayload(context: Context, data: Map<String, String>): CallNotificationResult {
        val raw = data[PAYLOAD_KEY] ?: throw IllegalArgumentException("not a Sinch push payload")
        val json = try {
            JSONObject(raw)
        } catch (e: JSONException) {
            throw IllegalArgumentException("malformed Sinch push payload", e)
        }
        return CallNotificationResult(
            callId = json.optString("callId"),
            remoteUserId = json.optString("userId"),
            isTimedOut = json.optBoolean("timedOut"),
            isCallCanceled = json.optBoolean("canceled"),
        )
    }
}
