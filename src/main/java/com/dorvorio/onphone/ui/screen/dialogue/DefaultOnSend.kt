/*
 * No-op send callback that receives SendMessageData and discards it without sending anything.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.domain.model.message.SendMessageData

private object DefaultOnSend : Function1<SendMessageData, Unit> {
    override fun invoke(data: SendMessageData) = Unit
}
