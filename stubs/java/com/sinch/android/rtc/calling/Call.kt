// Stand-in for the Sinch RTC SDK (not served on Maven Central): a call offered to this client.
package com.sinch.android.rtc.calling

interface Call {
    val callId: String
    val remoteUserId: String
    fun answer()
    fun hangup()
}
