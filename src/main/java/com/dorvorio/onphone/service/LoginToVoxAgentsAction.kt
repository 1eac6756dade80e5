/*
 * Binds a service and a push payload into a callable that logs in through voxAgentsProvider.
 */
package com.dorvorio.onphone.service

internal class LoginToVoxAgentsAction(
    private val service: VoiceFirebaseMessagingService,
    private val messageData: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        service.voxAgentsProvider.login(messageData)
    }
}
