/*
 * Sends the screen to call forwarding by emitting an effect with the response's id and number.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

suspend fun MyNumberSettingsViewModelV2.forwardingNumber(response: UserNumberResponse) {
    effects.emit(
        MyNumberSettingsViewModelV2.Effect.ToCallForwarding(
            response.id,
            response.number
        )
    )
}
