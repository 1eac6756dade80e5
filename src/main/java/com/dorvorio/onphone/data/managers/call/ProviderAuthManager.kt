/*
 * Signs the app in to each calling SDK for which the user has an unexpired number, and signs it
 * out of all of them. register gets the current FCM token, then runs the five provider logins one
 * after another in a single coroutine; each login filters the numbers by provider, takes one SDK
 * token from the token use case and passes both tokens to that provider. unregister removes
 * Twilio's push registration using the stored FCM token, then clears session state on the Plivo,
 * Telnyx, Vox and Solvidor providers.
 */
package com.dorvorio.onphone.data.managers.call

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.utils.TokenRegistrationListener
import com.dorvorio.onphone.utils.TokenUnregistrationListener
import com.google.firebase.messaging.FirebaseMessaging
import com.twilio.voice.Voice
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * unregister writes the fields of these provider objects directly, so their state is shared with
 * any other code that holds the same instances.
 */
class ProviderAuthManager(
    private val voxProvider: VoxProvider,
    private val plivoProvider: PlivoCallManager,
    private val telnyxProvider: TelnyxProvider,
    private val solvidorProvider: SolvidorProvider,
    private val appRepository: AppRepository,
    private val getUserNumbers: GetUserNumbers,
    private val getSdkTokenUseCase: GetSdkTokenUseCase
) {

    private suspend fun loginToPlivo(numbers: List<UserNumberResponse>, fcmToken: String) {
        // Provider names match without regard to case, and expired numbers are dropped; if none
        // are left, no SDK token is requested.
        val plivoNumbers = numbers.distinct().filter { it.provider.equals(Provider.PLIVO.providerName, ignoreCase = true) && !it.isExpired }
        if (plivoNumbers.isEmpty()) return
        try {
            // first() takes a single emitted token and stops collecting; an empty token skips the
            // login without logging anything.
            val token = getSdkTokenUseCase.execute("PLIVO".lowercase()).first()
            if (token.isNotEmpty()) {
                plivoProvider.login2(token, fcmToken)
            }
        } catch (e: Exception) {
            // The error is caught here so a Plivo failure does not stop the logins that register
            // runs after this one in the same coroutine.
            Timber.e(e, "[Exception when trying to get plivo sdk token]")
        }
    }

    private suspend fun loginToTelnyx(numbers: List<UserNumberResponse>, fcmToken: String) {
        val telnyxNumbers = numbers.distinct().filter { it.provider.equals(Provider.TELNYX.providerName, ignoreCase = true) && !it.isExpired }
        if (telnyxNumbers.isEmpty()) return
        try {
            val token = getSdkTokenUseCase.execute("TELNYX".lowercase()).first()
            if (token.isNotEmpty()) {
                telnyxProvider.login(token, fcmToken)
            }
        } catch (e: Exception) {
            Timber.e(e, "[Exception when trying to get telnyx sdk token]")
        }
    }

    private suspend fun loginToTwilio(numbers: List<UserNumberResponse>, fcmToken: String) {
        val twilioNumbers = numbers.distinct().filter { it.provider.equals(Provider.TWILIO.providerName, ignoreCase = true) && !it.isExpired }
        if (twilioNumbers.isEmpty()) return
        try {
            val token = getSdkTokenUseCase.execute("TWILIO".lowercase()).first()
            if (token.isNotEmpty()) {
                // Twilio has no provider object here; registration goes straight through the
                // static Voice API on the FCM channel.
                Voice.register(token, Voice.RegistrationChannel.FCM, fcmToken, TokenRegistrationListener())
            }
        } catch (e: Exception) {
            Timber.e(e, "[Exception when trying to get twilio sdk token]")
        }
    }

    private suspend fun loginToSolvidor(numbers: List<UserNumberResponse>, fcmToken: String) {
        val solvidorNumbers = numbers.distinct().filter { it.provider.equals(Provider.SOLVIDOR.providerName, ignoreCase = true) && !it.isExpired }
        if (solvidorNumbers.isEmpty()) return
        try {
            val token = getSdkTokenUseCase.execute("SOLVIDOR".lowercase()).first()
            if (token.isNotEmpty()) {
                // enablePushNotification runs only from the login callback, once the login has
                // completed.
                solvidorProvider.login(token) {
                    solvidorProvider.enablePushNotification(fcmToken)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "[Exception when trying to get Solvidor sdk token]")
        }
    }

    private suspend fun loginToVox(numbers: List<UserNumberResponse>, fcmToken: String) {
        val voxNumbers = numbers.distinct().filter { it.provider.equals(Provider.MELBEVEX.providerName, ignoreCase = true) && !it.isExpired }
        if (voxNumbers.isEmpty()) return
        try {
            val token = getSdkTokenUseCase.execute("MELBEVEX".lowercase()).first()
            if (token.isNotEmpty()) {
                // As with Solvidor, push registration waits for the login callback.
                voxProvider.login(token) {
                    val pushListener = PushTokenCompletionListener(voxProvider)
                    voxProvider.voxClient.registerForPushNotifications(fcmToken, pushListener)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "[Exception when trying to get vox sdk token]")
        }
    }

    // Logs in to every provider that has an active number, using the current FCM token.
    fun register(numbers: List<UserNumberResponse>) {
        // Only a success listener is attached, so if fetching the FCM token fails, no provider
        // logs in.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
            GlobalScope.launch {
                loginToPlivo(numbers, fcmToken)
                loginToTwilio(numbers, fcmToken)
                loginToTelnyx(numbers, fcmToken)
                loginToVox(numbers, fcmToken)
                loginToSolvidor(numbers, fcmToken)
            }
        }
    }

    suspend fun unregister() {
        // With no stored FCM token, the Twilio step is skipped, but the logouts below still run.
        appRepository.tokenId?.let { fcmToken ->
            val numbers = getUserNumbers.execute(true).debounce(500).last()
            // Unlike login, this filter keeps expired numbers, so any Twilio number leads to
            // unregistration.
            val twilioNumbers = numbers.filter { it.provider.equals(Provider.TWILIO.providerName, ignoreCase = true) }
            if (twilioNumbers.isNotEmpty()) {
                try {
                    val token = getSdkTokenUseCase.execute("TWILIO".lowercase()).first()
                    Voice.unregister(token, Voice.RegistrationChannel.FCM, fcmToken, TokenUnregistrationListener())
                } catch (e: Exception) {
                    Timber.e(e, "[Exception when trying to get twilio sdk token]")
                }
            }
        }

        Timber.d("[Plivo] logout")
        // logout() is called inside the log string, so removing this line would also remove the
        // logout; it has to run before the endpoint is reset and set to null.
        plivoProvider.devLogs.addLog("logout: ${plivoProvider.endpoint?.logout()}")
        plivoProvider.endpoint?.resetEndpoint()
        plivoProvider.endpoint = null
        plivoProvider.username = ""
        plivoProvider.fcmTokenTemp = ""
        plivoProvider.reset()
        plivoProvider.isLoggedInTemp = false

        Timber.d("[Telnyx] logout")
        // The client is disconnected before it is set to null, because afterwards the safe call
        // would do nothing.
        telnyxProvider.telnyxClient?.onDisconnect()
        telnyxProvider.devLogs.addLog("logout: true", tag = "[Telnyx]")
        telnyxProvider.lastNumberToken = ""
        telnyxProvider.lastFcmToken = ""
        telnyxProvider.loggedIn = false
        telnyxProvider.telnyxClient = null

        voxProvider.devLogs.addLog("logout", tag = "[Vox]")
        // The active call is reset before the client disconnects, and the credentials and login
        // listener are then cleared.
        voxProvider.resetCall()
        voxProvider.voxClient.disconnect()
        voxProvider.username = null
        voxProvider.password = null
        voxProvider.loginCompletionListener = null

        // Solvidor is the only provider whose state is cleared through a single logout call.
        solvidorProvider.logout()
    }
}
