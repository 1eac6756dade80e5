/*
 * Emits a ToCallRecSettings effect carrying both the id and the number of the given response.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

suspend fun MyNumberSettingsViewModelV2.editCallRec(response: UserNumberResponse) {
    effects.emit(
        MyNumberSettingsViewModelV2.Effect.ToCallRecSettings(
            response.id,
            response.number
        )
    )
}
