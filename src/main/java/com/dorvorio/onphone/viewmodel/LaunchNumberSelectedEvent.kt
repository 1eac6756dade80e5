/*
 * Launches EmitNumberSelectedEvent in the view model scope, so a plain non-suspending click
 * callback can raise the ToNumberSettings event.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlinx.coroutines.launch

class LaunchNumberSelectedEvent(
  private val model: MyNumbersViewModel,
  private val response: UserNumberResponse
) {
  operator fun invoke() {
    model.viewModelScope.launch {
      EmitNumberSelectedEvent(model, response).run()
    }
  }
}
