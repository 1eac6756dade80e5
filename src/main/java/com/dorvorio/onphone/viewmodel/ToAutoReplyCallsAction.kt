/*
 * Emits a ToAutoReplyCalls effect, built from the given response's id and number, into the view
 * model's effects.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

private class ToAutoReplyCallsAction(
    private val viewModel: MyNumberSettingsViewModelV2,
    private val response: UserNumberResponse
) {
    suspend operator fun invoke() {
        viewModel.effects.emit(
            MyNumberSettingsViewModelV2.Effect.ToAutoReplyCalls(
                response.id, response.number
            )
        )
    }
}
