/*
 * Sends a ToAutoReplyTexts effect, built from the response's id and number, through the view
 * model's effects flow.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

suspend fun emitToAutoReplyTexts(
    viewModel: MyNumberSettingsViewModelV2, response: UserNumberResponse
) {
    viewModel.effects.emit(
        MyNumberSettingsViewModelV2.Effect.ToAutoReplyTexts(
            response.id, response.number
        )
    )
}
