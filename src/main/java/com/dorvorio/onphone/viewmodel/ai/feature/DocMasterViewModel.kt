package com.dorvorio.onphone.viewmodel.ai.feature

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.FileRepository
import com.dorvorio.onphone.domain.model.ai.AiChatCreateParams
import com.dorvorio.onphone.domain.model.ai.UploadFileContent
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.DocMasterEvent

/** The document chat: pick a file, read its text, then open the chat on it with a question. */
class DocMasterViewModel(val attachments: DocumentAttachments) : BaseViewModel() {

    data class DocMasterState(val isLoading: Boolean = false, val file: UploadFileContent? = null)

    val state = MutableStateFlow(DocMasterState())

    val events = MutableSharedFlow<DocMasterEffect>()

    fun onEvent(event: DocMasterEvent) {
        viewModelScope.launch {
            when (event) {
                is DocMasterEvent.SelectFile -> selectFile(event.uri)
                is DocMasterEvent.Confirm -> createChat(event)
                DocMasterEvent.Reset -> emitReset()
            }
        }
    }
}

/** Where the picked files are read. */
class DocumentAttachments(val repository: FileRepository)

sealed interface DocMasterEffect {
    /** The screen clears its question. */
    data object Reset : DocMasterEffect
}

/** Open the AI chat with [params]. */
data class ChatCreateRequest(val params: AiChatCreateParams) : DocMasterEffect
