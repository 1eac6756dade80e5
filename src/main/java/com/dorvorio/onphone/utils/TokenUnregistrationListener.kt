/*
 * Handles the Twilio Voice SDK's token unregistration callbacks by logging them through Timber: an
 * info line on success and an error on failure.
 */
package com.dorvorio.onphone.utils

import com.twilio.voice.RegistrationException
import com.twilio.voice.UnregistrationListener
import timber.log.Timber

class TokenUnregistrationListener : UnregistrationListener {
    override fun onUnregistered(accessToken: String, fcmToken: String) {
        Timber.i("Token unregistered")
    }

    override fun onError(
        registrationException: RegistrationException,
        accessToken: String,
        fcmToken: String
    ) {
        // Only the exception is logged. The access and FCM tokens are left out.
        Timber.e(registrationException, "Token unRegistration failed")
    }
}
