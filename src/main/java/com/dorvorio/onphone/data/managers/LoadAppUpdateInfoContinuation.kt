/*
 * Keeps the suspended state of loadAppUpdateInfo; on resumption it stores the result and re-enters
 * that method with null, since the needed state lives in this object.
 */
package com.dorvorio.onphone.data.managers

import unnamed.us2

internal class LoadAppUpdateInfoContinuation(
  val owner: OnphoneAppUpdateManager,
  completion: us2?,
) : us2(completion) {
  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.loadAppUpdateInfo(null, this)
  }
}
