/*
 * Emits a ToNumberSettings event carrying this number response's id into the view model's events
 * stream.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

class EmitNumberSelectedEvent(
  private val model: MyNumbersViewModel,
  private val response: UserNumberResponse
) {
  suspend fun run() {
    model._events.emit(MyNumbersViewModel.Event.ToNumberSettings(response.id))
  }
}
