/*
 * Keeps the suspended state of OnphoneAppUpdateManager.requestUpdate. The source and request
 * fields carry its working values across a suspension, and resumption re-enters requestUpdate with
 * a null argument.
 */
package com.dorvorio.onphone.data.managers

import unnamed.ekg
import unnamed.m9
import unnamed.us2

internal class RequestUpdateContinuation(
  val owner: OnphoneAppUpdateManager,
  completion: us2?,
) : us2(completion) {
  var source: m9? = null

  var request: ekg? = null

  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.requestUpdate(null, this)
  }
}
