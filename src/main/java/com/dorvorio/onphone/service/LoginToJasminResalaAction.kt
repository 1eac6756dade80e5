/*
 * Packages a JasminResala login for one payload as a no-argument function object.
 */
package com.dorvorio.onphone.service

internal class LoginToJasminResalaAction(
    private val service: VoiceFirebaseMessagingService,
    private val messageData: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        service.jasminResalaProvider.login(messageData)
    }
}
