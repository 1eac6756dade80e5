/*
 * Keeps the suspended state of AiChatRemoteMediator.refreshAll. It holds the local and remote chat
 * lists between suspensions, so refreshAll can resume with both lists still available.
 */
package com.dorvorio.onphone.data.paging

import com.dorvorio.onphone.data.database.model.AiChatEntity
import unnamed.RemoteAiChat
import unnamed.us2

internal class AiChatRemoteMediatorRefreshAllContinuation(
  val owner: AiChatRemoteMediator,
  completion: us2?,
) : us2(completion) {
  var localChats: List<AiChatEntity>? = null

  var remoteChats: List<RemoteAiChat>? = null

  var result: Any? = null

  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return owner.refreshAll(this)
  }
}
