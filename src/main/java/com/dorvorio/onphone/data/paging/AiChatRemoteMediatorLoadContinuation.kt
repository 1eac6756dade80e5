/*
 * Keeps the suspended state of AiChatRemoteMediator.load; on resumption it stores the result and
 * re-enters load with null arguments.
 */
package com.dorvorio.onphone.data.paging

import unnamed.us2

internal class AiChatRemoteMediatorLoadContinuation(
  val owner: AiChatRemoteMediator,
  completion: us2?,
) : us2(completion) {
  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.load(null, null, this)
  }
}
