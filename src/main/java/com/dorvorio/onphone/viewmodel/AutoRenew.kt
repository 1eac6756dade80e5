/*
 * Emits an effect asking the screen to open auto-renew options for the response's id.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

suspend fun MyNumberSettingsViewModelV2.autoRenew(response: UserNumberResponse) {
    effects.emit(
        MyNumberSettingsViewModelV2.Effect.ToAutoRenewOptions(
        response.id
    ))
}
