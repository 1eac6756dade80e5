/*
 * Handles the Twilio Voice SDK's token registration callbacks by logging them through Timber: an
 * info line on success and an error on failure.
 */
package com.dorvorio.onphone.utils

import com.twilio.voice.RegistrationException
import com.twilio.voice.RegistrationListener
import timber.log.Timber

class TokenRegistrationListener : RegistrationListener {
    override fun onRegistered(accessToken: String, fcmToken: String) {
        Timber.i("Token registered")
    }

    override fun onError(
        registrationException: RegistrationException,
        accessToken: String,
        fcmToken: String
    ) {
        // Only the exception is logged. The access and FCM tokens are left out.
        Timber.e(registrationException, "Token registration failed")
    }
}
