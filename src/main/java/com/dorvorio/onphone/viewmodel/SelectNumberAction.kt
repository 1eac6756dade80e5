/*
 * Logs the click time in seconds, then passes this number's id to the view model's setNewSelection
 * executor.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import timber.log.Timber

class SelectNumberAction(
  private val model: MyNumbersViewModel,
  private val response: UserNumberResponse
) {
  suspend fun run() {
    Timber.d("TEST_LOGIC On phone click: ${System.currentTimeMillis() / 1000}")
    model.setNewSelection.execute(response.id)
  }
}
