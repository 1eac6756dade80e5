/*
 * Drives the messages list screen: it watches the selected SMS number, contacts and support chat,
 * and builds a newest-first list of dialogues with the support conversation always added. A change
 * of selected number resets state, starts a server refresh through loadNumbersFromServer and
 * rebuilds the list through update, which keeps one collector in loadJob that combines support
 * messages with the number's dialogues. The needsReload flag gates both paths, so after a server
 * refresh returns no dialogues neither runs again until a number change or onRefresh sets it back.
 * Search filters the stored full list into state without replacing it, and navigation leaves as
 * one-shot events.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.NumberForSmsSelection
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.DialogueItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class MessagesViewModel(
    private val application: Application,
    private val numberForSmsSelection: NumberForSmsSelection,
    private val flowSelectedNumbers: FlowSelectedNumbers,
    private val getUserNumbers: GetUserNumbers,
    private val getDialogues: GetDialogues,
    private val getLastSupportMessage: GetLastSupportMessage,
    private val badgeRepository: BadgeRepository,
    private val shouldShowNotSupportSms: ShouldShowNotSupportSmsForNumber,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val supportChat: SupportChat,
    private val contactsRepo: GetContactsRepo,
) : BaseViewModel() {

    /**
     * Navigation requests for the UI; ToDialogue carries the selected number's id and the number
     * of the tapped dialogue.
     */
    sealed class Event {
        data object ToBuyNumber : Event()
        data object SmsNotAvailable : Event()
        data object ToNewMessage : Event()
        data object ToSettings : Event()
        data object ToSelectNumber : Event()
        data object ToSupportChat : Event()
        data class ToDialogue(val numberId: String, val withNumber: String) : Event()
    }

    // События навигации для UI
    private val _events = MutableSharedFlow<Event>()
    /**
     * With no replay, an event emitted while nothing collects is dropped, not delivered later.
     */
    val events = _events.asSharedFlow()

    // Локальные сигналы
    private val _refreshSignal = MutableSharedFlow<Unit>()                       // HOT: без буфера
    /**
     * Fires after each server dialogue refresh; with no buffer, emit waits for current collectors
     * and nothing is kept for collectors that subscribe afterwards.
     */
    val refreshSignalFlow = _refreshSignal.asSharedFlow()

    data class UiState(
        val selectedNumber: String? = null,        // уже отформатированный номер для UI
        val flagRes: Int = -1,                     // иконка/флаг
        val dialogues: List<DialogueItem> = emptyList(),
        val isLoadingServer: Boolean = false,
        val isSearching: Boolean = false
    )

    private val _state = MutableStateFlow(UiState())
    val stateFlow = _state


    /**
     * Also read once per list build in update to set the support item's read flag.
     */
    val unreadBadge = badgeRepository.getMessagesBadgeCount()

    /**
     * Last number from flowSelectedNumbers, compared by equality to skip repeats; a null emission
     * is never treated as a repeat, so each one resets and rebuilds.
     */
    var selectedNumber: UserNumberResponse? = null
    /**
     * The single list collector started by update; it is cancelled before a new one starts and in
     * onCleared, so two builds never write state at once.
     */
    var loadJob: Job? = null
    /**
     * Full unfiltered list from the last build; search reads it and never overwrites it.
     */
    var dialogues: List<DialogueItem> = emptyList()
    /**
     * Date of the oldest item in the last build, since the list is sorted newest first; cleared
     * whenever a reload is forced.
     */
    private var lastMessageDate: java.util.Date? = null

    private var searchQuery: String = ""
    /**
     * Starts true so the first load runs; set false only when a server refresh returns no
     * dialogues, which then makes update and loadNumbersFromServer return at once.
     */
    private var needsReload = true
    /**
     * Guards the needsReload check in loadNumbersFromServer and the lastMessageDate write; the
     * launched server work itself runs outside it.
     */
    private val lock = Any()

    init {
        viewModelScope.launch(createExceptionHandler()) {
            // Waits for the first cached numbers before any watcher is set up.
            getUserNumbers.execute(fromCacheOnly = true).first()
            // A contact change can alter names and photos, so the list is rebuilt.
            contactsRepo.flowContacts().collectIn(viewModelScope) { update() }
            supportChat.flow().collectIn(viewModelScope) { messages ->
                // Новое сообщение поддержки в пределах минуты — обновляем список
                val lastMessage = messages.maxByOrNull { it.createdAt }
                // convert truncates toward zero and abs covers future timestamps: a 90-second gap
                // gives 1 and rebuilds, a 150-second gap gives 2 and is ignored.
                if (lastMessage != null &&
                    abs(TimeUnit.MINUTES.convert(lastMessage.createdAt.time - Date().time, TimeUnit.MILLISECONDS)) <= 1L
                ) {
                    update()
                }
            }
            // The 500 ms debounce means quick switches through several numbers act only on the
            // last one, and collectLatest drops work still running for an older emission.
            flowSelectedNumbers.execute().debounce(500L).collectLatest { number ->
                if (number == null || number != selectedNumber) {
                    selectedNumber = number
                    needsReload = true
                    lastMessageDate = null
                    if (number != null) {
                        // The server refresh is launched before update so both start after the
                        // reset; update then builds from whatever the repositories hold.
                        loadNumbersFromServer()
                    }
                    update()
                }
            }
        }
    }

    fun onRefresh() {
        // Forces a reload even if the last server result was empty.
        needsReload = true
        lastMessageDate = null
        loadNumbersFromServer()
    }

    // Поиск по номеру и имени контакта
    fun search(query: String) {
        searchQuery = query
        // An empty query restores the full list and leaves search mode.
        if (searchQuery.isEmpty()) {
            _state.update { it.copy(dialogues = dialogues, isSearching = false) }
            return
        }
        // Matches a number (see matchesNumber) or a case-insensitive part of the contact name; the
        // support item has an empty number, so only its name can match.
        val matched = dialogues.filter { item ->
            matchesNumber(item.number, searchQuery) ||
                    item.contactName?.contains(searchQuery, ignoreCase = true) == true
        }
        _state.update { it.copy(dialogues = matched, isSearching = true) }
    }

    fun navigateToSettings() {
        viewModelScope.launch { _events.emit(Event.ToSettings) }
    }

    fun loadNumbersFromServer() {
        synchronized(lock) {
            // Returns without launching when a previous refresh came back empty and nothing has
            // forced a reload since.
            if (!needsReload) return
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    _state.update { it.copy(isLoadingServer = true) }

                    val numbers = getUserNumbers.execute().first()
                    val selectionId = numberForSmsSelection.getSelection()
                    // Null when the stored selection id matches none of the server numbers.
                    val selectedRemote = selectionId?.let { id -> numbers.firstOrNull { it.id == id } }

                    if (selectedRemote != null) {
                        val id = selectedRemote.id
                        val dt = lastMessageDate?.time?.div(1000)?.minus(1)
                        // The result is only used for its size, so anything that is not a List
                        // counts as empty.
                        val res = getDialogues.update(id) as? List<*>
                        _refreshSignal.emit(Unit)
                        // For example, three dialogues keep reloads on; zero or a non-list result
                        // turns them off.
                        needsReload = (res?.size ?: 0) > 0
                    }

                    _state.update { it.copy(isLoadingServer = false) }
                }
            }
        }
    }

    fun onNewMessageClick() {
        viewModelScope.launch {
            // No number is shown in state, so the user is sent to buy one.
            if (_state.value.selectedNumber == null) {
                _events.emit(Event.ToBuyNumber)
                return@launch
            }
            val number = flowSelectedNumbers.execute().first()?.number
            // A number without capabilities is treated as able to send SMS.
            val canSms = flowSelectedNumbers.execute().first()?.capabilities?.canSms ?: true
            // Reads as (number known and flagged unsupported) or SMS not allowed; either case
            // blocks new messages.
            val event = if (number != null && shouldShowNotSupportSms(PhoneNumberFormatter.normalize(number)) || !canSms) {
                Event.SmsNotAvailable
            } else {
                Event.ToNewMessage
            }
            _events.emit(event)
        }
    }

    fun onNumberSelectorClick() {
        viewModelScope.launch { _events.emit(Event.ToSelectNumber) }
    }

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
        super.onCleared()
    }

    fun update() {
        // Skipped entirely while needsReload is false, leaving the current list and header as they
        // are.
        if (!needsReload) return
        viewModelScope.launch(createExceptionHandler()) {
            // Progress covers only resolving the selected number, not loading dialogues.
            baseProgress.value = true
            val selectionId = numberForSmsSelection.getSelection()
            // The cached list, or the server's when the cache is being rewritten without the
            // selection (saveUserNumbers empties the table first); null when neither holds the
            // selection id.
            val userItem = selectionId?.let { id -> getUserNumbers.execute().firstOrNull { list -> list.any { it.id == id } }?.first { it.id == id } }

            baseProgress.value = false

            // Обновляем форматированный номер и флаг
            val numberForUi = userItem?.number?.let { PhoneNumberFormatter.formatNumber(it) }
            // Called with a null country code when no number matches the selection.
            val flag = phoneNumberHelper.getFlagResourceId(userItem?.countryCode)
            _state.update { it.copy(selectedNumber = numberForUi, flagRes = flag, isSearching = false) }

            // The previous collector is cancelled whether or not a number is found, so a stale
            // list never overwrites the support-only list.
            loadJob?.cancel()
            if (userItem != null) {
                loadJob = viewModelScope.launch {
                    val supportMessageFlow = supportChat.flow()
                    val dialoguesFlow = getDialogues.execute(fromNumberId = userItem.id)

                    // Emits after both flows have produced a value and again whenever either
                    // changes; only the dialogues are used, support changes just trigger a
                    // rebuild.
                    supportMessageFlow.combine(dialoguesFlow) { _, dialogues2 ->
                        dialogues2
                    }.collect { userDialogues ->
                        val supportMsg = getLastSupportMessage()

                        val dialoguesList = userDialogues.map {
                            DialogueItem(
                                id = it.id,
                                contactName = it.contactName,
                                photoUri = it.contactImageUri,
                                fileUrl = it.lastMessageFileUrl,
                                number = PhoneNumberFormatter.formatNumber(it.number),
                                message = it.lastMessage,
                                date = it.createdAt,
                                isRead = it.isRead
                            ) {
                                viewModelScope.launch {
                                    _events.emit(
                                        Event.ToDialogue(
                                            numberId = userItem.id,
                                            withNumber = it.number
                                        )
                                    )
                                }
                            }
                        }.toMutableList()

                        // The badge count decides the support item's read state: zero unread marks
                        // it read.
                        val unreadCount = badgeRepository.getMessagesBadgeCount().first()

                        // With no support message the item gets an empty text and Date(0), which
                        // sorts it to the bottom.
                        dialoguesList += createSupportDialog(
                            supportMsg?.text.orEmpty(),
                            supportMsg?.createdAt ?: Date(0),
                            supportMsg?.fileUrl,
                            unreadCount == 0
                        )

                        // Newest first by date.
                        if (dialoguesList.size > 1) {
                            dialoguesList.sortWith { o1, o2 -> o2.date.time.compareTo(o1.date.time) }
                        }

                        dialogues = dialoguesList
                        _state.update { it.copy(dialogues = dialogues, isSearching = false) }
                        // Reapplies an active search so new data does not clear the user's filter;
                        // this sets isSearching back to true.
                        if (searchQuery.isNotEmpty()) search(searchQuery)

                        synchronized(lock) {
                            // The list always holds at least the support item, so last() has an
                            // element.
                            lastMessageDate = dialogues.last().date
                        }
                    }
                }
            } else {
                // Номера нет — в списке только диалог поддержки
                val supportMsg = getLastSupportMessage()
                // Same read rule as the full list: read only when the badge count is zero.
                val unreadCount = badgeRepository.getMessagesBadgeCount().first()
                dialogues = listOf(
                    createSupportDialog(
                        supportMsg?.text.orEmpty(),
                        supportMsg?.createdAt ?: Date(0),
                        supportMsg?.fileUrl,
                        unreadCount == 0
                    )
                )
                _state.update { it.copy(dialogues = dialogues, isSearching = false) }
            }
        }
    }

    /**
     * Builds a fresh random id on each call, so the support item's id changes with every rebuild;
     * tapping it emits ToSupportChat.
     */
    private fun createSupportDialog(
        text: String,
        date: java.util.Date,
        fileUrl: String?,
        isRead: Boolean,
    ) = DialogueItem(
        id = java.util.UUID.randomUUID().toString(),
        contactName = application.getString(R.string.support),
        photoUri = Uri.parse("file:///android_asset/onphone_team.png"),
        fileUrl = fileUrl,
        number = "",
        message = text,
        date = date,
        isRead = isRead
    ) {
        viewModelScope.launch { _events.emit(Event.ToSupportChat) }
    }

    /** The query's digits stand in the number's digits, or the query's text in the number as shown. */
    private fun matchesNumber(number: String, query: String): Boolean {
        // For example, query "+1 (555)" gives "1555" and matches a number containing those digits
        // in any formatting; a letters-only query falls back to plain text search on the shown
        // number.
        val digits = PhoneNumberFormatter.normalize(query)
        return if (digits.isNotEmpty()) PhoneNumberFormatter.normalize(number).contains(digits)
        else number.contains(query.trim(), ignoreCase = true)
    }

    companion object
}
