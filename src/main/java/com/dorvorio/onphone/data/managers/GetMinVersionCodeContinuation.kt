/*
 * Keeps the suspended state of OnphoneAppUpdateManager.getMinVersionCode: on resumption it stores
 * the incoming result, flags label, and calls that method again with itself as the continuation.
 */
package com.dorvorio.onphone.data.managers

import unnamed.us2

internal class GetMinVersionCodeContinuation(
  val owner: OnphoneAppUpdateManager,
  completion: us2?,
) : us2(completion) {
  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return OnphoneAppUpdateManager.getMinVersionCode(owner, this)
  }
}
