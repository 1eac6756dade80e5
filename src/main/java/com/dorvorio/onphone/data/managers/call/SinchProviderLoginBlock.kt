/*
 * Builds and starts the Sinch client for a SinchProvider, storing it in provider.sinchClient. The
 * user id comes from an assigned identity, or from a legacy pattern built with userSuffix. Push
 * goes through FCM with the provider's sender id and the given registration token. State and call
 * listeners are attached before start().
 */
package com.dorvorio.onphone.data.managers.call

import com.sinch.android.rtc.PushConfiguration
import com.sinch.android.rtc.SinchClient
import unnamed.SinchCallControllerListener
import unnamed.SinchClientStateListener
import unnamed.SinchIdentity
import timber.log.Timber

internal class SinchProviderLoginBlock(
  private val provider: SinchProvider,
  private val applicationKey: String,
  private val identity: SinchIdentity,
  private val registrationToken: String,
  private val userSuffix: String,
) {
  fun run() {
    val senderId = SinchProvider.SENDER_ID
    // Any identity other than Assigned uses the legacy form, so userSuffix "abc" gives
    // "user-abc-prod".
    val string =
      if (identity is SinchIdentity.Assigned) {
        identity.userId
      } else {
        Timber.i("using legacy userId")
        "user-$userSuffix-prod"
      }
    // This replaces any client already stored on the provider.
    provider.sinchClient =
      SinchClient.Companion.builder()
        .context(provider.context)
        .applicationKey(applicationKey)
        .environmentHost("ocra.api.sinch.com")
        .userId(string)
        .pushConfiguration(
          PushConfiguration.Companion.fcmPushConfigurationBuilder()
            .senderID(senderId)
            .registrationToken(registrationToken)
            .build()
        )
        .build()

    // sinchClient is a nullable var on the provider, so each later call uses a safe call rather
    // than the local builder result.
    provider.sinchClient?.addSinchClientListener(SinchClientStateListener(provider, identity))
    provider.sinchClient?.callController?.addCallControllerListener(SinchCallControllerListener(provider))
    // start() runs last, after both listeners have been registered.
    provider.sinchClient?.start()
  }
}
