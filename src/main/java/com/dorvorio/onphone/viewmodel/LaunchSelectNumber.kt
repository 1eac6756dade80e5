/*
 * Launches SelectNumberAction in the view model scope, so a non-suspending item callback can pass
 * this number's id to the selection executor.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlinx.coroutines.launch

class LaunchSelectNumber(
  private val model: MyNumbersViewModel,
  private val response: UserNumberResponse
) {
  operator fun invoke() {
    model.viewModelScope.launch {
      SelectNumberAction(model, response).run()
    }
  }
}
