/*
 * Emits a ToEditNumber effect that passes the whole response, not just its id.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

suspend fun MyNumberSettingsViewModelV2.editNumber(response: UserNumberResponse) {
    effects.emit(MyNumberSettingsViewModelV2.Effect.ToEditNumber(response))
}
