// Stand-in for the Sinch RTC SDK (not served on Maven Central): start and failure of a SinchClient.
package com.sinch.android.rtc

interface SinchClientListener {
    fun onClientStarted(client: SinchClient)
    fun onClientFailed(client: SinchClient, error: SinchError)
}
