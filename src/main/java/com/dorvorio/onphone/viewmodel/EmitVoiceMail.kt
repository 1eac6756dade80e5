/*
 * Emits a ToVoiceMail effect, carrying the response's id and number, on the view model's effects
 * flow.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

suspend fun emitVoiceMail(
    viewModel: MyNumberSettingsViewModelV2, response: UserNumberResponse
) {
  viewModel.effects.emit(
      MyNumberSettingsViewModelV2.Effect.ToVoiceMail(
          response.id, response.number
      )
  )
}
