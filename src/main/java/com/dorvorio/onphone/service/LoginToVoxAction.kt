/*
 * Binds a service and a push payload into a callable that logs in through voxProvider.
 */
package com.dorvorio.onphone.service

internal class LoginToVoxAction(
    private val service: VoiceFirebaseMessagingService,
    private val messageData: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        service.voxProvider.login(messageData)
    }
}
