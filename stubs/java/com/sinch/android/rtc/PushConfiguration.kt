// Stand-in for the Sinch RTC SDK (not served on Maven Central): where the client's call pushes are sent (an FCM sender and token).
package com.sinch.android.rtc

class PushConfiguration private constructor(val senderId: String, val registrationToken: String) {
    class FcmBuilder internal constructor() {
        private var senderId = ""
        private var registrationToken = ""

        fun senderID(senderId: String) = apply { this.senderId = senderId }

        fun registrationToken(token: String) = apply { registrationToken = token }

        fun build() = PushConfiguration(senderId, registrationToken)
    }

    companion object {
        fun fcmPushConfigurationBuilder() = FcmBuilder()
    }
}
