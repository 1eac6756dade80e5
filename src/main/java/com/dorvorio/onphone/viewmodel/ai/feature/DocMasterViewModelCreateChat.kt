/*
 * Emits a ChatCreateRequest of type PDF_MASTER that pairs the confirmed question with the file
 * currently held in state, which may be null.
 */
package com.dorvorio.onphone.viewmodel.ai.feature

import com.dorvorio.onphone.domain.model.ai.AiChatCreateParams
import com.dorvorio.onphone.domain.model.ai.AiChatInputType
import unnamed.DocMasterEvent

internal suspend fun DocMasterViewModel.createChat(event: DocMasterEvent) {
    events.emit(
        ChatCreateRequest(
            AiChatCreateParams(
                type = AiChatInputType.PDF_MASTER,
                question = (event as DocMasterEvent.Confirm).question,
                fileStatus = state.value.file,
            )
        )
    )
}
