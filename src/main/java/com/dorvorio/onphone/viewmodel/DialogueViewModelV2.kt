/*
 * Drives one dialogue screen between the user's number id and another number. It exposes paged
 * messages, scheduled messages, the contact and queued dialogs through uiState. The send and
 * delete progress goes through viewState, and one-off signals go through the uiEvents shared flow.
 * observeViewModel must be called before uiState gets the contact and the pages; until then both
 * page fields stay PagingData.empty(). Screen input enters through onUiEvent, which sends deletes,
 * translation, chat clearing and sharing to repositories and use cases, and re-emits every other
 * event to uiEvents. Background work runs through runInBackground on the IO dispatcher, and its
 * failures, like those of deletion, end in handleError, which only logs them.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.exception.SendMessageErrorCode
import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.model.TranslateModel
import com.dorvorio.onphone.domain.model.TranslateRequest
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.message.SendMessageData
import com.dorvorio.onphone.domain.model.message.SendToFutureTime
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.ScheduledSms
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.domain.usecase.TranslateUseCase
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.model.AudioRecordingState
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageAction
import com.dorvorio.onphone.utils.extensions.toMediaFileType
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsEventSource
import com.dorvorio.onphone.domain.model.MediaFileType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.ReviewCounter

/**
 * The dialogue screen of the V2 (Compose) version: one dialogue of the number [numberId] with
 * [withNumber], paged messages and scheduled messages, translation and the send errors.
 */
class DialogueViewModelV2(
    val numberId: String,
    val withNumber: String,
    val application: Application,
    flowMessages: FlowMessages,
    private val messageRepository: IMessageRepository,
    scheduledMessageRepository: IScheduledMessageRepository,
    flowSelectedNumbers: FlowSelectedNumbers,
    private val badgeRepository: BadgeRepository,
    val removeMessagesBadgeCount: RemoveMessagesBadgeCount,
    val removeCallsBadgeCount: RemoveCallsBadgeCount,
    private val getDialogues: GetDialogues,
    private val updateMessagesUseCase: UpdateMessages,
    val scheduledSms: ScheduledSms,
    val identityUseCase: GetIdentity,
    val translateUseCase: TranslateUseCase,
    private val getContact: GetContactFromNumber,
    private val reviewCounter: ReviewCounter,
    callsDelegate: CallsDelegateImpl,
    private val supportChat: SupportChat,
) : ViewModel(), CallsEventSource by callsDelegate {

    /** The user's number id of this dialogue. */
    val userNumber: String get() = numberId
    /**
     * Returns numberId, as userNumber and threadId do, so all three names give one constructor
     * value.
     */
    val userId: String get() = numberId
    val threadId: String get() = numberId

    /** The other party of this dialogue. */
    val accountId: String get() = withNumber
    /**
     * deviceId, address and number all return withNumber, the same value accountId gives.
     */
    val deviceId: String get() = withNumber
    val address: String get() = withNumber
    val number: String get() = withNumber

    /**
     * The Application itself, not an activity, returned as a Context.
     */
    val context: Context get() = application

    /**
     * Has no replay and no buffer: with collectors, emit suspends until each has taken the event,
     * and an event emitted while nobody collects is dropped.
     */
    val uiEvents = MutableSharedFlow<UiEvent>()

    /**
     * Starts with the other number as title, no contact and empty pages. Later steps change it
     * with copy, so each field keeps its value unless a step replaces it.
     */
    val uiState = MutableStateFlow(DialogueUiState(title = withNumber))

    /** The screen's own state: the picked media, the send state and the queued dialogs. */
    val viewState = MutableStateFlow(ViewState())
    /**
     * Returns the same MutableStateFlow instance as viewState, so an update through either name is
     * seen through both.
     */
    val state: MutableStateFlow<ViewState> get() = viewState

    val translationState = MutableStateFlow(TranslationState())

    /** The latest push's badge clearing; a newer push cancels it. */
    var pushJob: Job? = null

    /** The user's selected number. */
    val userNumberFlow: Flow<com.dorvorio.onphone.domain.model.response.UserNumberResponse?> =
        flowSelectedNumbers.execute()
    /**
     * Returns the same Flow object as userNumberFlow under a second name.
     */
    val phoneNumberFlow get() = userNumberFlow

    /** The cached messages of this dialogue. */
    private val messageFlow: Flow<List<MessageResponse>> = flowMessages.execute(numberId, withNumber)

    /**
     * The repository's pages, with each MessageResponse turned into a MessageModel by toModel.
     * PagingData.map runs per item as pages are collected, not here.
     */
    private val pagingFlow: Flow<PagingData<MessageModel>> =
        messageRepository.getMessages(numberId, withNumber).map { data -> data.map { it.toModel() } }

    /**
     * Built with this view model; cachedIn is applied only where observeViewModel collects it.
     */
    val scheduledPagingData: Flow<PagingData<ScheduledListItem>> = ScheduledMessagesPagingFlow(
        scheduledMessageRepository.getScheduledMessages(numberId, withNumber), this
    )

    /**
     * Kotlin runs initializers and init blocks in textual order, so messageFlow and userNumber are
     * ready here, but tripleFlow and messagesPagingData below are not yet set.
     */
    init {
        // Waits for the first emission of the message flow.
        viewModelScope.launch {
            // The value returned by first() is dropped; the coroutine ends after one emission, or
            // is cancelled with viewModelScope if none comes.
            messageFlow.first()
        }
        // Clears the messages badge for this pair of numbers once, when the view model is created;
        // a failure is only logged.
        runInBackground {
            removeMessagesBadgeCount.execute(userNumber, accountId)
        }
    }

    /** Each newest message of this dialogue clears its badge as (from, to, isMessage). */
    val tripleFlow: Flow<Triple<String, String, Boolean>> = messageFlow
        .filter { it.isNotEmpty() }
        .map { Triple(it.last().fromNumber, it.last().toNumber, true) }
        .onEach { PushTriggerHandler(this).handle(it) }

    /** Loads the contact of [withNumber], refreshes the messages and keeps the pages in [uiState]. */
    fun observeViewModel() {
        // The contact is set before runRefresh, so it is kept even if the refresh fails. A failed
        // lookup also skips runRefresh, because both steps are in one block.
        runInBackground {
            val contact = getContactFromNumber(number)
            // A null result is written as well and replaces any earlier contact.
            uiState.update { it.copy(contact = contact) }
            runRefresh()
        }
        // Collects the message pages for as long as viewModelScope lives. Calling observeViewModel
        // twice starts a second set of collectors that write the same fields.
        viewModelScope.launch {
            // cachedIn must wrap the flow before collect; it keeps loaded pages in viewModelScope,
            // so they survive a new collection without reloading.
            MessagesPagingFlow(pagingFlow, this@DialogueViewModelV2).cachedIn(viewModelScope)
                .collect { data -> uiState.update { it.copy(messages = data) } }
        }
        // Same pattern as the message pages, writing into scheduledMessages.
        viewModelScope.launch {
            scheduledPagingData.cachedIn(viewModelScope)
                .collect { data -> uiState.update { it.copy(scheduledMessages = data) } }
        }
    }

    /** The screen's events: a dismiss closes the first dialog, or else the screen. */
    fun onUiEvent(event: UiEvent) {
        // UiEvent2 extends UiEvent, so its objects match here too. when takes the first matching
        // branch. Any event without a branch, such as SendMessage, Dismiss or ReviewCounterEvent,
        // falls to else and is emitted back to the screen unchanged.
        when (event) {
            is UiEvent.ErrorEvent -> handleError(event.error)
            UiEvent.DismissEvent -> {
                // Dialogs form a queue: handleErrorCode appends to the end, and a dismiss drops
                // the first. With two queued dialogs, two dismisses empty the list, and a third
                // dismiss navigates back.
                val dialogs = uiState.value.dialogs
                if (dialogs.isNotEmpty()) {
                    uiState.update { it.copy(dialogs = dialogs.drop(1).toImmutableList()) }
                } else {
                    viewModelScope.launch { uiEvents.emit(UiEvent.NavigateBackEvent) }
                }
            }
            // Deletes the dialogue, then refreshes. If delete throws, runRefresh is skipped and
            // the error is only logged.
            UiEvent2.ClearChat -> runInBackground {
                getDialogues.delete(userNumber, accountId, numberId)
                runRefresh()
            }
            UiEvent2.ShareChat -> viewModelScope.launch {
                // Waits for the current cached list and joins the message texts with newlines:
                // messages "hi" and "ok" give "hi\nok", and an empty list gives an empty string.
                uiEvents.emit(UiEvent.Share(messageFlow.first().joinToString("\n") { it.message }))
            }
            // Sends the support chat the text "Report: " followed by the other number.
            UiEvent2.Report -> runInBackground { supportChat.send("Report: $withNumber") }
            // Handled the same way as a dismiss with no dialogs queued, but without checking the
            // dialog queue.
            UiEvent2.NavigateBack -> viewModelScope.launch { uiEvents.emit(UiEvent.NavigateBackEvent) }
            is UiEvent.DeleteMessages -> deleteMessages(event.messages)
            is UiEvent2.DeleteMessages -> deleteMessages(event.messages)
            is UiEvent.Delete -> deleteMessages(listOf(event.message))
            is UiEvent2.MessageDeleted -> deleteMessages(listOf(event.message))
            is UiEvent2.Cancel -> deleteMessage(event.message)
            is UiEvent.Translate -> runInBackground { translate(event.request) }
            is UiEvent2.TranslateMessage -> runInBackground { translate(event.request) }
            else -> viewModelScope.launch { uiEvents.emit(event) }
        }
    }

    /**
     * Built from pagingFlow and mapped to bubbles by toMessageItem, with no cachedIn, so each
     * collector loads its own pages.
     */
    val messagesPagingData = pagingFlow.map { pagingData ->
        pagingData.map { message -> toMessageItem(message) }
    }

    /**
     * Every runInBackground block runs on the dispatcher returned here.
     */
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Catches Exception, not Throwable, so Errors such as OutOfMemoryError are not passed to
     * handleError.
     */
    private fun runInBackground(block: suspend () -> Unit) {
        viewModelScope.launch(ioDispatcher()) {
            try {
                block()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /** A failure of a load or an action is logged; the screen shows what it already has. */
    fun handleError(error: Throwable) {
        // Timber logs the throwable with its stack trace; nothing is shown on the screen.
        Timber.e(error)
    }

    /**
     * Calls the GetContactFromNumber use case as a function and returns its result as is.
     */
    suspend fun getContactFromNumber(number: String): ContactModel? = getContact(number)

    /** Refreshes this dialogue's messages from the server into the cache the pages read. */
    suspend fun updateMessages(numberId: String, withNumber: String, prepend: Boolean) {
        updateMessagesUseCase.execute(numberId, withNumber)
    }

    /** A message of the pages as its bubble: incoming or outgoing, its first file by kind. */
    fun toMessageItem(message: MessageModel): MessageListItem.MessageItem {
        // files comes first, then fileUrl. With files ["a.jpg", "b.pdf"] only a.jpg is used; with
        // files null or empty, fileUrl is used; with both missing there is no attachment.
        val file = message.files?.firstOrNull() ?: message.fileUrl
        val attachment = file?.let {
            // The kind comes from the toMediaFileType extension on the file string; any kind other
            // than Image, Video or Audio becomes a plain file.
            when (it.toMediaFileType()) {
                MediaFileType.Image -> MessageListItem.Attachment.ImageContent(it)
                MediaFileType.Video -> MessageListItem.Attachment.AudioData(it)
                // Only the audio attachment carries the message's fileDurationMs.
                MediaFileType.Audio -> MessageListItem.Attachment.AudioContent(it, message.fileDurationMs)
                else -> MessageListItem.Attachment.FileContent(it)
            }
        }
        // Incoming messages become IncomingMessageItem and all others become MessageItem2; both
        // are returned as MessageListItem.MessageItem.
        return if (message.isIncoming) {
            MessageListItem.IncomingMessageItem(message, attachment)
        } else {
            MessageListItem.MessageItem2(message, attachment)
        }
    }

    /** Marks the send of a scheduled message ([isScheduled]) or of the main input. */
    fun setPlayback(isScheduled: Boolean, playback: Playback) {
        // Keeps two separate fields, so the main input and the scheduled sheet each track their
        // own send: setPlayback(true, IdleState) leaves playback as it was.
        viewState.update {
            if (isScheduled) it.copy(audioPlayback = playback) else it.copy(playback = playback)
        }
    }

    val scheduledMessages: ScheduledSms get() = scheduledSms

    private fun checkSendSmsReviewCounter() {
        viewModelScope.launch {
            // first() waits for the selected number; with no number, or a null number, it returns
            // without touching the badge or the counter.
            val number = userNumberFlow.first()?.number ?: return@launch
            // The badge is updated before the counter is raised.
            badgeRepository.updateBadge(number, accountId, true)
            val count = reviewCounter.increment()
            Timber.d("[Review Counter] sendSmsReviewCounter: $count")
            // Asks for a review on the second sent message and on every hundredth one.
            if (count == 2 || count % 100 == 0) {
                // For example, counts 2, 100 and 200 raise the event, while 3, 99 and 150 do not.
                uiEvents.emit(UiEvent.ReviewCounterEvent)
            }
        }
    }

    /**
     * Three codes become one-off events, and CANNOT_SEND_SMS becomes a queued dialog that stays
     * until dismissed; other codes do nothing. The work is launched because emit suspends.
     */
    internal fun handleErrorCode(exception: SendMessageException) {
        viewModelScope.launch {
            when (exception.code) {
                SendMessageErrorCode.FILE_TOO_LARGE -> uiEvents.emit(UiEvent.FileTooLargeEvent)
                SendMessageErrorCode.MESSAGE_TOO_LONG -> uiEvents.emit(UiEvent.MessageTooLongEvent)
                SendMessageErrorCode.CANNOT_SEND_SMS -> {
                    val dialog = Dialog2.CannotSendSmsDialog
                    // Appended at the end, so dialogs are dismissed in the order they arrived.
                    // Repeats are kept: two CANNOT_SEND_SMS errors queue two dialogs, which need
                    // two dismisses.
                    uiState.update { state ->
                        state.copy(dialogs = (state.dialogs + dialog).toImmutableList())
                    }
                }
                SendMessageErrorCode.NOT_ENOUGH_MONEY -> uiEvents.emit(UiEvent.NotEnoughMoneyEvent)
                else -> Unit
            }
        }
    }

    fun deleteMessages(messages: List<MessageListItem.MessageItem>) {
        // The handler gets a failure from the block. invokeOnCompletion then runs with a non-null
        // error on failure or cancellation, so deleteState ends as Error; on success it ends as
        // Done(false).
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> handleError(e) }) {
            updateDeleteState(false, DeleteState.InProgress)
            // Deletes in order: if the third of five deletions fails, the first two stay deleted,
            // the rest are not tried, and the state ends as Error.
            deleteSelectedMessages(messages)
        }.invokeOnCompletion { error ->
            updateDeleteState(false, if (error != null) DeleteState.Error else DeleteState.Done(false))
        }
    }

    /**
     * Writes only deleteState; the other ViewState fields are copied unchanged.
     */
    private fun updateDeleteState(isScheduled: Boolean, deleteState: DeleteState) {
        viewState.update { it.copy(deleteState = deleteState) }
    }

    private suspend fun deleteSelectedMessages(messages: List<MessageListItem.MessageItem>) {
        // Makes one deleteSms call per item, by its model id, one after another.
        messages.forEach { messageRepository.deleteSms(it.model.id) }
    }

    fun markMessageAsRead() {
        // runInBackground launches its own coroutine in viewModelScope on IO; the outer launch
        // only starts it and then ends.
        viewModelScope.launch {
            runInBackground {
                getDialogues.readMessage(userNumber, accountId)
            }
        }
    }

    fun deleteMessage(message: ScheduledMessageModel) {
        runInBackground {
            // Deletes the scheduled message by its id on the IO dispatcher; a failure is only
            // logged.
            scheduledSms.delete(message.id)
        }
    }

    /**
     * Copies field by field; status becomes statusCode, and isPinned is always false.
     */
    private fun MessageResponse.toModel() = MessageModel(
        id = id,
        fromNumber = fromNumber,
        toNumber = toNumber,
        isIncoming = isIncoming,
        isDetained = isDetained,
        usedNumberId = usedNumberId,
        message = message,
        fileUrl = fileUrl,
        statusCode = status,
        credits = credits,
        createdAt = createdAt,
        shouldSendAt = shouldSendAt,
        files = files,
        isPinned = false,
    )

    /** The send-to-future sheet's choices, in the order its chips show them. */
    enum class SendToFutureTimeOption {
        FIVE_MIN,
        FIFTEEN_MIN,
        THIRTY_MIN,
        ONE_HOUR,
        TWO_HOUR,
        CUSTOM,
    }

    /** What the screen draws. */
    data class DialogueUiState(
        val title: String = "",
        val contact: ContactModel? = null,
        val dialogs: ImmutableList<Dialog2> = persistentListOf(),
        val messages: PagingData<MessageListItem> = PagingData.empty(),
        val scheduledMessages: PagingData<ScheduledListItem> = PagingData.empty(),
        val pinnedMessages: ImmutableList<MessageListItem.MessageItem> = persistentListOf(),
        val dateFormat: String = "",
        val inputState: String = "",
        val attachment: Map<String, AudioRecordingState> = emptyMap(),
        val linkedMessage: MessageListItem.MessageItem? = null,
        val scheduleTime: SendToFutureTime? = null,
        val scheduledWidth: Float = 1f,
        val translation: TranslateModel? = null,
    )

    /** The picked media, the sends of the main input and of the scheduled sheet, the deletion. */
    data class ViewState(
        val photo: MediaFile? = null,
        val pdf: MediaFile? = null,
        val playback: Playback = Playback.Done,
        val audioPlayback: Playback = Playback.Done,
        val deleteState: DeleteState? = null,
    )

    data class TranslationState(val translateModel: TranslateModel? = null)

    /** A send: started, ended ([ErrorState.canRetry] tells a scheduled one), or nothing going on. */
    sealed interface Playback {
        data object IdleState : Playback
        data class ErrorState(val canRetry: Boolean) : Playback
        data object Done : Playback
    }

    /**
     * deleteMessages sets InProgress while it works and then Error or Done. Done is always given
     * isScheduled false there.
     */
    sealed interface DeleteState {
        data object InProgress : DeleteState
        data object Error : DeleteState
        data class Done(val isScheduled: Boolean) : DeleteState
    }

    /**
     * Entries wait in DialogueUiState.dialogs until a DismissEvent removes them from the front.
     */
    sealed interface Dialog2 {
        data object CannotSendSmsDialog : Dialog2
    }

    /** One-off events for the fragment. */
    sealed interface UiEvent {
        /**
         * Emitted by checkSendSmsReviewCounter when the send count reaches a review point.
         */
        data object ReviewCounterEvent : UiEvent
        data object ReviewRequested : UiEvent
        data object FileTooLargeEvent : UiEvent
        data object MessageTooLongEvent : UiEvent
        data object NotEnoughMoneyEvent : UiEvent
        data object NavigateBackEvent : UiEvent
        /**
         * DismissEvent is handled inside the view model and never re-emitted. Dismiss below has no
         * branch and goes out through else.
         */
        data object DismissEvent : UiEvent
        /**
         * onUiEvent only logs the error through handleError; it is not re-emitted.
         */
        data class ErrorEvent(val error: Throwable) : UiEvent
        data object TopUpClicked : UiEvent
        data object SubscriptionRequired : UiEvent
        data class ShowToast(val message: String) : UiEvent
        /**
         * Carries the newline-joined texts built for ShareChat.
         */
        data class Share(val text: String) : UiEvent
        data class ShowContact(val contact: ContactModel) : UiEvent
        data class ItemSelected(val message: ScheduledMessageModel) : UiEvent
        data class OnMessageAction(val action: MessageAction, val messages: List<MessageListItem.MessageItem>) : UiEvent
        data object Dismiss : UiEvent
        data class UpdateAttachment(val uri: Uri) : UiEvent
        data class UpdateMediaFile(val file: MediaFile?) : UiEvent
        data class UpdateTextMessage(val text: String) : UiEvent
        data class UpdateLinkedMessage(val message: MessageListItem.MessageItem?) : UiEvent
        data class SendMessage(val sendAt: SendToFutureTime?) : UiEvent
        data class DeleteMessages(val messages: List<MessageListItem.MessageItem>) : UiEvent
        data class Retry(val message: MessageListItem.MessageItem) : UiEvent
        data class Delete(val message: MessageListItem.MessageItem) : UiEvent
        data class Translate(val request: TranslateRequest) : UiEvent
    }

    /** What the screen's controls hand to the view model. */
    sealed class UiEvent2 : UiEvent {
        data class AttachmentPicked(val uri: Uri, val isScheduled: Boolean = false) : UiEvent2()
        data class MediaPicked(val file: MediaFile?, val isScheduled: Boolean = false) : UiEvent2()
        /**
         * internal, and source is "main" unless given.
         */
        internal data class AudioRecordingChanged(
            val action: AudioRecordingAction,
            val source: String = "main",
        ) : UiEvent2()
        data class InputDismissed(val isScheduled: Boolean = false) : UiEvent2()
        data class Cancel(val message: ScheduledMessageModel) : UiEvent2()
        data class ItemSelected(val message: ScheduledMessageModel) : UiEvent2()
        data class EditScheduledMessage(val item: ScheduledMessageModel, val newText: String) : UiEvent2()
        data class ScheduleMessage(val message: ScheduledMessageModel, val time: SendToFutureTime) : UiEvent2()
        data class SendMessage(val data: SendMessageData) : UiEvent2()
        data class MessageSelectedEvent(val item: ScheduledListItem.MessageItem) : UiEvent2()
        data class DeleteMessages(val messages: List<MessageListItem.MessageItem>) : UiEvent2()
        data class MessageDeleted(val message: MessageListItem.MessageItem) : UiEvent2()
        data class MessageSelected(val message: MessageListItem.MessageItem) : UiEvent2()
        data class MessageSelected2(val message: MessageListItem.MessageItem) : UiEvent2()
        data class TranslateMessage(val request: TranslateRequest) : UiEvent2()
        data object ShowMessageActions : UiEvent2()
        /**
         * ClearChat, ShareChat, Report and NavigateBack are handled inside onUiEvent and never
         * re-emitted as themselves.
         */
        data object ClearChat : UiEvent2()
        data object ShareChat : UiEvent2()
        data object Report : UiEvent2()
        data object NavigateBack : UiEvent2()
    }
}
