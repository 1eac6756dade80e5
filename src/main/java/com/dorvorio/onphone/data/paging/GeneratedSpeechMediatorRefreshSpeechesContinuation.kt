/*
 * Keeps the suspended state of GeneratedSpeechMediator.refreshSpeeches. Unlike the sibling
 * continuations, it stores the resumed value in response, alongside the saved speeches list.
 */
package com.dorvorio.onphone.data.paging

import unnamed.us2

internal class GeneratedSpeechMediatorRefreshSpeechesContinuation(
  val owner: GeneratedSpeechMediator,
  completion: us2?,
) : us2(completion) {
  var speeches: List<Any?>? = null

  var response: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.response = result
    this.label = this.label or Int.MIN_VALUE
    return owner.refreshSpeeches(null, this)
  }
}
