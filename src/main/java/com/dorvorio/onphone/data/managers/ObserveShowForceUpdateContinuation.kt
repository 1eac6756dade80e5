/*
 * Keeps the suspended state of ForceUpdateFlowCollector.emit, holding the flow, value, index and
 * pending label across the suspension. On resumption it stores the result and re-enters emit with
 * a null value.
 */
package com.dorvorio.onphone.data.managers

import unnamed.p35
import unnamed.ss2
import unnamed.us2

class ObserveShowForceUpdateContinuation(
  val owner: ForceUpdateFlowCollector,
  completion: ss2?,
) : us2(completion) {
  var result: Any? = null

  var label: Int = 0

  var flow: p35? = null

  var value: Any? = null

  var index: Int = 0

  var pendingLabel: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.emit(null, this)
  }
}
