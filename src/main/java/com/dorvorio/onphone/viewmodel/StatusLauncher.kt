/*
 * Looks up the cached response for this number's id. Only if one is found does it launch
 * StatusTask with it in the view model scope, under the model's exception handler.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlinx.coroutines.launch

class StatusLauncher(
  private val model: MyNumbersViewModel,
  private val response: UserNumberResponse
) {
  operator fun invoke() {
    model.requestCache[response.id]?.also {
      model.viewModelScope.launch(model.createExceptionHandler()) {
        StatusTask(model, it).run()
      }
    }
  }
}
