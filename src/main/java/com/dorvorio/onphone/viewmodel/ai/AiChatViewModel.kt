package com.dorvorio.onphone.viewmodel.ai

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.AiMessageEntity
import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import androidx.lifecycle.SavedStateHandle
import com.dorvorio.onphone.domain.model.ai.AiChatCreateParams
import com.dorvorio.onphone.domain.model.ai.AiChatInputType
import com.dorvorio.onphone.domain.model.ai.AiChatType
import com.dorvorio.onphone.domain.model.ai.AiModel
import com.dorvorio.onphone.domain.usecase.ai.SendAiMessageUseCase
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEffect
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEvent
import com.dorvorio.onphone.ui.fragment.ai.CallRecognizeImageOnAssistant
import com.dorvorio.onphone.ui.fragment.ai.CallRecognizeImageOnInstagram
import com.dorvorio.onphone.ui.fragment.ai.ReceiveAppIssueData
import com.dorvorio.onphone.ui.fragment.ai.ShowErrorMode
import com.dorvorio.onphone.ui.fragment.ai.ShowSuccessMode
import com.dorvorio.onphone.ui.fragment.ai.CloseChat
import com.dorvorio.onphone.ui.fragment.ai.GoProDialogDismissed
import com.dorvorio.onphone.ui.fragment.ai.PopToMainMenu
import com.dorvorio.onphone.ui.fragment.ai.SendChatMessage
import com.dorvorio.onphone.ui.fragment.ai.FlagSet
import com.dorvorio.onphone.ui.fragment.ai.ImageSaveHandled
import com.dorvorio.onphone.ui.fragment.ai.ReportSent
import com.dorvorio.onphone.ui.fragment.ai.TextApplied
import com.dorvorio.onphone.ui.fragment.ai.TextReset
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ChatError
import unnamed.ChatIdle
import unnamed.ChatOptions
import unnamed.ChatSending
import unnamed.ChatStatus
import unnamed.LoadingItem
import unnamed.MessageConfig
import unnamed.MessageInput
import unnamed.Transcription
import unnamed.TranscriptionUseCase

/**
 * The AI chat: its messages from the app database and the course of the message being sent; a
 * recorded question is transcribed into the input.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AiChatViewModel(
    val sendMessageUseCase: SendAiMessageUseCase,
    private val chatRepository: AiChatRepository,
    savedStateHandle: SavedStateHandle,
    application: Application,
) : BaseAudioTranscribingViewModel(application, TranscriptionUseCase(chatRepository)) {

    /** What the chat was opened for (the screen's argument [CREATE_PARAMS]); none opens the helper chat. */
    val createParams: AiChatCreateParams? = savedStateHandle[CREATE_PARAMS]

    val chatUseCase: SendAiMessageUseCase get() = sendMessageUseCase

    /** The type new chats are made with: the helper's, unless the chat was opened for something else. */
    private val newChatType: String?
        get() = AiChatType.ONPHONE_HELPER.code.takeIf { createParams == null || createParams.type == AiChatInputType.ONPHONE_HELPER }

    /**
     * [selectedImageUri] holds the local rows shown below the messages (the awaited answer);
     * [appliedText] is a text for the input, until the screen reports it applied.
     */
    data class ChatState(
        val error: ChatError? = null,
        val status: ChatStatus = ChatIdle,
        val selectedImageUri: ImmutableList<Any> = persistentListOf(),
        val appliedText: String? = null,
    )

    val chatState = MutableStateFlow(ChatState())

    /** The local id of the chat shown; null until the first message creates it. */
    val chatId = MutableStateFlow<Long?>(null)

    val loadingStatus: ChatStatus = ChatSending

    val messages: StateFlow<List<AiMessageEntity>> = chatId
        .onStart { ChatStreamLambda(this@AiChatViewModel).invoke(this) }
        .flatMapLatest { id -> if (id == null) flowOf(emptyList()) else chatRepository.observeMessages(id) }
        .catch { error -> MessagesPagingDataErrorLambda(this@AiChatViewModel).invoke(this, error) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val uiEffects: SharedFlow<AiChatUiEffect> = MutableSharedFlow()

    init {
        // A chat opened with a question (the document chat) asks it at once, about the document's text.
        createParams?.question?.let { send(MessageInput(it), createParams.fileStatus?.contentFileUri) }
    }

    fun obtainEvent(event: AiChatUiEvent) {
        when (event) {
            is SendChatMessage -> send(MessageInput(event.text, event.images))
            is CallRecognizeImageOnAssistant -> send(MessageInput(event.recognizeText, isVisible = event.isVisible))
            is CallRecognizeImageOnInstagram -> send(MessageInput(event.recognizeText, isVisible = event.isVisible))
            is ReceiveAppIssueData -> send(MessageInput(event.data.texts.filter { it.isNotBlank() }.joinToString("\n"), isVisible = false))
            // The chat screens have no success or error mode to show.
            is ShowSuccessMode, is ShowErrorMode -> Unit
            GoProDialogDismissed -> chatState.update { it.copy(error = null) }
            CloseChat -> viewModelScope.launch { (uiEffects as MutableSharedFlow).emit(PopToMainMenu) }
            // The chat keeps no pending effect that an acknowledgement would clear.
            TextApplied -> chatState.update { it.copy(appliedText = null) }
            TextReset, FlagSet, ReportSent, ImageSaveHandled -> Unit
        }
    }

    /** The heard text goes into the input after the text it was recorded from. */
    override fun onTranscribed(transcription: Transcription) {
        chatState.update { it.copy(appliedText = listOf(transcription.cursor, transcription.text).filter { t -> t.isNotBlank() }.joinToString(" ")) }
    }

    /** One message at a time: a blank text, or one sent while an answer is awaited, is dropped. */
    private fun send(input: MessageInput, document: String? = null) {
        if (input.text.isBlank() || chatState.value.status != ChatIdle) return
        viewModelScope.launch {
            OnSendMessageCollector(this@AiChatViewModel, input, ChatOptions(chatId.value, AiModel.DEFAULT.code), MessageConfig(newChatType, document = document))
                .send(this)
            chatState.update { it.copy(status = ChatIdle, selectedImageUri = (it.selectedImageUri - LoadingItem).toImmutableList()) }
        }
    }

    /**
     * Shows the chat [id]; a null id keeps the chat shown (none, or one a message has started). The
     * messages follow the chat from the database, so there is nothing to clear or to mark as new.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadChat(id: Long?, clearMessages: Boolean, isNew: Boolean, beforeSync: Boolean) {
        chatId.update { id ?: it }
    }

    fun handleError(error: Throwable) = handleException(error)

    /** Failure codes of the AI service that the chat answers itself instead of the common handler. */
    enum class RemoteMessage(val code: String) {
        DAILY_IMAGES_LIMIT("error.daily_images_generations_limit_reached"),
        ;

        companion object {
            val all = entries
        }
    }

    companion object {
        const val CREATE_PARAMS = "createParams"

        fun handleError(viewModel: AiChatViewModel, error: Throwable) = viewModel.handleException(error)
    }
}
