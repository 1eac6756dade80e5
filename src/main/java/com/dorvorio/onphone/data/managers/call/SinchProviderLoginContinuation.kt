/*
 * Keeps the suspended state of SinchProvider.login, holding credentials, applicationKey and
 * userSuffix across a suspension. On resumption it re-enters login with null arguments and reads
 * them from these fields.
 */
package com.dorvorio.onphone.data.managers.call

import unnamed.SinchIdentity
import unnamed.us2

internal class SinchProviderLoginContinuation(
  val owner: SinchProvider,
  completion: us2?,
) : us2(completion) {
  var credentials: SinchIdentity? = null

  var applicationKey: String? = null

  var userSuffix: String? = null

  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.login(null, null, null, this)
  }
}
