// Stand-in for the Sinch RTC SDK (not served on Maven Central): why the client failed.
package com.sinch.android.rtc

data class SinchError(val code: Int, val message: String)
