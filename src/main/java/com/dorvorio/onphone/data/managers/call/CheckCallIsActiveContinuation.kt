/*
 * Keeps the suspended state of AudioCallStatusProvider.checkCallIsActive; on resumption it stores
 * the result and calls that method again with itself.
 */
package com.dorvorio.onphone.data.managers.call

import unnamed.us2

internal class CheckCallIsActiveContinuation(
  val owner: AudioCallStatusProvider,
  completion: us2?,
) : us2(completion) {
  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.checkCallIsActive(this)
  }
}
