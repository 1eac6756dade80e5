/*
 * Keeps the suspended state of AiMessageRemoteMediator.load. It holds the load type, paging state,
 * messageId and response between suspensions, and resumption re-enters load with null arguments.
 */
package com.dorvorio.onphone.data.paging

import unnamed.ol9
import unnamed.tk7
import unnamed.us2

internal class AiMessageRemoteMediatorLoadContinuation(
  val owner: AiMessageRemoteMediator,
  completion: us2?,
) : us2(completion) {
  var loadType: tk7? = null

  var state: ol9? = null

  var messageId: Long? = null

  var response: Any? = null

  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.load(null, null, this)
  }
}
