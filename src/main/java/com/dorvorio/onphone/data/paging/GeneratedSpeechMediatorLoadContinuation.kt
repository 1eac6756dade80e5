/*
 * Keeps the suspended state of GeneratedSpeechMediator.load; on resumption it stores the result
 * and calls load again with null arguments.
 */
package com.dorvorio.onphone.data.paging

import unnamed.us2

internal class GeneratedSpeechMediatorLoadContinuation(
  val owner: GeneratedSpeechMediator,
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
