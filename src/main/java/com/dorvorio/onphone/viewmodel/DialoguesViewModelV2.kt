/*
 * Builds the state and navigation effects for a screen that lists SMS dialogues for the number
 * chosen in SharedViewModel. Selection, filter and user input are combined into a paged list of
 * contact items, each marked with its blacklist state and incoming badge count. A separate stream
 * builds a support-team item for slot 0 when the selected number cannot send SMS. The UI sends
 * every action to onEvent, which updates uiInputState synchronously or starts a coroutine that
 * reads the selected number once and replies through effects.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.NewMessageButtonClicked
import com.dorvorio.onphone.domain.analytic.event.SettingsButtonClicked
import com.dorvorio.onphone.domain.model.DialogueModel
import com.dorvorio.onphone.domain.model.NumberCapabilitiesModel
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.domain.model.dialogue.GetDialoguesParams
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.FlowContacts
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetIncomingMessagesBadges
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.model.CategoryRegistry
import com.dorvorio.onphone.ui.model.DialogueCategory
import com.dorvorio.onphone.utils.flow.SharingPolicy
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegate
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import java.text.DateFormat
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Also implements CallsDelegate by forwarding call events and audio calls to the injected
 * callsDelegate, so call handling is shared with that delegate.
 */
class DialoguesViewModelV2(
    private val app: Application,
    private val flowSelectedNumbers: FlowSelectedNumbers,
    internal val getDialogues: GetDialogues,
    private val getLastSupportMessage: GetLastSupportMessage,
    private val badgeRepository: BadgeRepository,
    private val shouldShowNotSupportSms: ShouldShowNotSupportSmsForNumber,
    private val analyticTracker: AnalyticTracker,
    flowContacts: FlowContacts,
    private val callsDelegate: CallsDelegateImpl,
    internal val blacklist: Blacklist,
    private val sharedViewModel: SharedViewModel,
    private val getIncomingMessagesBadges: GetIncomingMessagesBadges,
    appRepository: AppRepository
) : BaseViewModel(), CallsDelegate {

    companion object {
        /**
         * Badge count shown when no badge entry matches a dialogue's toNumber.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Created with no replay, so an effect emitted while nothing collects effects is dropped
     * rather than stored for a later collector.
     */
    internal val mutableEffects = MutableSharedFlow<NavigationEffect>()
    val effects: SharedFlow<NavigationEffect> = mutableEffects.asSharedFlow()

    /**
     * Both the number id and the selected number come from sharedViewModel, so this screen follows
     * whatever selection that model holds.
     */
    private val selectedNumberId = sharedViewModel.selectedNumberIdFlow()

    internal val selectedItems = sharedViewModel.selectedNumberFlow()

    /**
     * Holds the filter, swipe offsets, per-number scroll states and the internet flag; onEvent
     * writes to it, and it feeds both uiState and the dialogue query.
     */
    internal val uiInputState = MutableStateFlow(UserInputState())
    /**
     * mapLatest cancels an unfinished capability lookup when the selection changes, and
     * distinctUntilChanged keeps equal results from recomputing uiState.
     */
    private val numberCapabilitiesFlow = selectedItems
        .mapLatest {
            flowSelectedNumbers.invokeNumberCapabilities(it)
        }
        .distinctUntilChanged()

    private val supportMessageFlow = selectedItems
        .flatMapLatest { item ->
            if (item.slot != 0) {
                flowOf<DialogueListItem.SupportItem?>(null)
            } else {
                // checkSupportsSms is re-evaluated on every support message emission, so a
                // capability change is picked up with the next message. The pair carries that
                // result together with the message into the check below, which yields null when
                // no support item applies.
                getLastSupportMessage.flow().map { checkSupportsSms() to it }
                    .mapLatest { if (!it.first && it.second != null) createSupportDialog(it.second!!) else null }

            }
        }
    /**
     * combine emits only after each of its three sources has emitted once; supportMessageFlow
     * emits null whenever no support item applies, including for a slot other than 0.
     */
    val uiState: StateFlow<UiState> = combine(
        uiInputState,
        numberCapabilitiesFlow,
        supportMessageFlow
    ) { inputState, numberCapabilities, supportMessage ->
        UiState(
            inputState,
            numberCapabilities,
            internetEnabledEvent = inputState.internetEnabledEvent,
            supportMessageForEmptyNumber = supportMessage
        )
    }
        .stateIn(
            viewModelScope, SharingPolicy.Eagerly,
            initialValue = UiState()
        )
    /**
     * flatMapLatest switches to the badge stream of the newly selected number and cancels the
     * previous one.
     */
    private val badgesFlow = flowSelectedNumbers.execute().flatMapLatest { number ->
        getIncomingMessagesBadges(number?.number.orEmpty())
    }

    /**
     * Any change in the selected number, its id or the filter builds new GetDialoguesParams, and
     * flatMapLatest below cancels the running query in favour of the new one. The search query is
     * always empty here, and only the first part of each emitted pair is read downstream.
     */
    private val dialoguesFlow = combine(
        selectedItems,
        selectedNumberId,
        uiInputState.map { it.filter }.distinctUntilChanged()
    ) { selectedNumber, incomingPhoneId, filter ->
        val getDialoguesParams = GetDialoguesParams(
            fromNumberId = incomingPhoneId,
            fromNumber = selectedNumber.phoneNumber,
            searchQuery = "",
            filter = filter
        )
        // With no phone number, no PagingData is emitted, so nothing new reaches
        // dialoguesPagingData until a number is set.
        if (selectedNumber.phoneNumber == null) {
            emptyFlow()
        } else {
            getDialogues.execute(getDialoguesParams).map { it to getDialoguesParams }
        }
    }
        .flatMapLatest { it }
    /**
     * A change in the support message, the blacklist or badges re-maps the current
     * PagingData without restarting the query. cachedIn keeps the mapped pages in viewModelScope
     * so that later collectors share them.
     */
    val dialoguesPagingData: Flow<PagingData<DialogueListItem>> = combine(
        dialoguesFlow,
        getLastSupportMessage.flow(),
        blacklist.listFlow(),
        badgesFlow
    ) { pagingData, lastSupportMessage, blacklistNumbers, badgesCount ->
        pagingData.first.map<DialogueModel, DialogueListItem> {

            // isBlocked is an exact match of toNumber against the blacklist numbers. The badge is
            // the first entry whose fromNumber equals toNumber: with badges [(A, 3)], a dialogue
            // to A shows 3 and any other dialogue shows DEFAULT_VALUE. scrollPosition always
            // starts at 0.
            DialogueListItem.ContactItem(
                dialogue = it,
                // The pin is the dialogue's own flag, on every slot.
                isPinned = it.isPinned,
                isBlocked = blacklistNumbers.any { b -> b.number == it.toNumber },
                currentBadges = badgesCount.find { b -> b.fromNumber == it.toNumber }?.count ?: DEFAULT_VALUE,
                scrollPosition = 0
            )
        }
    }
        .flowOn(Dispatchers.Default)
        .cachedIn(viewModelScope)

    /**
     * Exposes the delegate's call event stream unchanged so the UI can collect it through this
     * view model.
     */
    override fun getCallEvents(): SharedFlow<CallsDelegateImpl.CallEvent> = callsDelegate.callEvents

    // Each reconnect only raises the flag. Because StateFlow skips equal values, a second event
    // is visible only after the UI sends InternetEnabledConsumed to reset it.
    override fun onConnectionEnabled() {
        uiInputState.update {
            it.copy(internetEnabledEvent = true)
        }
    }

    /**
     * Suspends to read the unread support count from badgeRepository. The time text uses the
     * default locale's short time style, and the avatar is a bundled asset.
     */
    internal suspend fun createSupportDialog(supportMessage: SupportMessageResponse): DialogueListItem.SupportItem {
        val text = supportMessage.text
        val createdAt = supportMessage.createdAt
        val fileUrl = supportMessage.fileUrl
        val badges = badgeRepository.supportUnreadCount()
        return DialogueListItem.SupportItem(
            name = app.getString(R.string.support_team),
            message = text,
            avatar = Uri.parse("file:///android_asset/onphone_team.png"),
            supportImageUrl = fileUrl,
            createdAt = createdAt,
            time = DateFormat.getTimeInstance(DateFormat.SHORT).format(createdAt),
            lastMessageBadge = badges
        )
    }

    // True when the selected number exists and can send SMS.
    internal suspend fun checkSupportsSms(): Boolean {
        // first() reads the current selection once instead of subscribing to it.
        val userNumber = flowSelectedNumbers.execute().first()
        val to = userNumber?.number
        // Missing capabilities count as able to send SMS. For example, a number with null
        // capabilities for which shouldShowNotSupportSms returns false yields true.
        val numberSupportSms = userNumber?.capabilities?.canSms ?: true

        return to != null && !shouldShowNotSupportSms(to) && numberSupportSms
    }

    /**
     * Branches that only change uiInputState take effect before onEvent returns; the others start
     * coroutines and report back later through effects or repository changes.
     */
    fun onEvent(ev: UiEvent) {
        when (ev) {
            UiEvent.NewMessageClicked -> {
                analyticTracker.log(NewMessageButtonClicked)
                viewModelScope.launch(Dispatchers.IO) {
                    // take(1) handles exactly one snapshot of the selected number: no number leads
                    // to buying one, a number without SMS support gets SmsNotAvailable, and
                    // otherwise the new message screen opens.
                    flowSelectedNumbers.execute().take(1).collect { userNumber ->

                        if (userNumber == null) {
                            sendEffect(
                                NavigationEffect.ToBuyNumber
                            )
                        } else {
                            // checkSupportsSms reads the selected number again with its own
                            // first() call.
                            if (!checkSupportsSms()) {
                                sendEffect(
                                    NavigationEffect.SmsNotAvailable
                                )
                            } else {
                                sendEffect(
                                    NavigationEffect.ToNewMessage
                                )
                            }
                        }
                    }
                }
            }

            is UiEvent.DialogueClicked -> {
                when (val item = ev.item) {
                    is DialogueListItem.ContactItem -> {
                        viewModelScope.launch {
                            flowSelectedNumbers
                                .execute()
                                .take(1)
                                .collect { userNumber ->
                                    val number = userNumber?.number

                                    // Navigation is refused only when there is no number or when
                                    // canSms is explicitly false; null capabilities still open the
                                    // dialogue.
                                    if (number == null || userNumber?.capabilities?.canSms == false) {
                                        sendEffect(
                                            NavigationEffect.SmsNotAvailable
                                        )
                                    } else {
                                        // numberId is taken from the dialogue's fromNumberId, not
                                        // from the current selection.
                                        sendEffect(
                                            NavigationEffect.ToDialogue(
                                                withNumber = item.dialogue.toNumberSimplified,
                                                numberId = item.dialogue.fromNumberId
                                            )
                                        )
                                    }
                                }
                        }
                    }
                    is DialogueListItem.SupportItem -> {
                        // Support items open the support chat, and any other list item type is
                        // ignored.
                        viewModelScope.launch {
                            sendEffect(
                                NavigationEffect.ToSupportChat
                            )
                        }
                    }
                    else -> {}
                }
            }
            UiEvent.SettingsClicked -> {
                // Logged synchronously before the navigation coroutine starts.
                analyticTracker.log(SettingsButtonClicked)
                viewModelScope.launch {
                    sendEffect(NavigationEffect.ToSettings)
                }
            }
            is UiEvent.UpdatePinned -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val userNumber = flowSelectedNumbers.execute().first()
                    val item = ev.item

                    // Without a selected number the event is ignored.
                    if (userNumber != null) {
                        // A dialogue with the user's own number gets SmsNotAvailable; an item
                        // already blocked opens the add-contact screen with no contact.
                        if (userNumber.number == item.dialogue.toNumber) {
                            sendEffect(
                                NavigationEffect.SmsNotAvailable
                            )
                        } else if (item.isBlocked) {
                            sendEffect(
                                NavigationEffect.ToAddContact(
                                    number = item.dialogue.toNumberSimplified,
                                    contact = null
                                )
                            )
                        } else {
                            val toNumber = item.dialogue.toNumber

                            blacklist.block(
                                number = toNumber,
                                notPinned = item.isPinned,
                                ownNumber = userNumber.number!!
                            )
                        }
                    }
                }
            }
            is UiEvent.UpdateBlocked -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val userNumber = flowSelectedNumbers.execute().first()
                    val item = ev.item

                    // Same branch order as the pin event: no selected number does nothing, the
                    // user's own number gets SmsNotAvailable, an already blocked item opens add
                    // contact, and otherwise toNumber is blocked for the user's number.
                    if (userNumber != null) {
                        if (userNumber.number == item.dialogue.toNumber) {
                            sendEffect(
                                NavigationEffect.SmsNotAvailable
                            )
                        } else if (item.isBlocked) {
                            sendEffect(
                                NavigationEffect.ToAddContact(
                                    number = item.dialogue.toNumberSimplified,
                                    contact = null
                                )
                            )
                        } else {
                            val toNumber = item.dialogue.toNumber

                            blacklist.block(
                                number = toNumber,
                                notPinned = item.isPinned,
                                ownNumber = userNumber.number!!
                            )
                        }
                    }
                }
            }
            is UiEvent.Delete -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val userNumber = flowSelectedNumbers.execute().first()
                    val item = ev.item

                    if (userNumber != null) {
                        // The deletion is keyed by the user's number, the counterpart number and
                        // the dialogue's fromNumberId, and nothing is deleted without a selected
                        // number.
                        getDialogues.delete(
                            ownNumber = userNumber.number!!,
                            number = item.dialogue.toNumber,
                            incomingNumberId = item.dialogue.fromNumberId
                        )
                    }
                }
            }
            is UiEvent.FilterClicked -> {
                // Because the dialogue query reads the filter through distinctUntilChanged,
                // choosing the filter that is already active does not restart paging.
                uiInputState.update { it.copy(filter = ev.filter) }
            }
            is UiEvent.SwipeOffsetChanged -> {
                // Offsets are keyed by the item's UI id, and a new offset replaces the old one: id
                // "x" at 0.4 followed by -0.2 leaves "x" mapped to -0.2.
                val dialogueId = ev.item.getUiId()
                val state = uiInputState.value
                val offsets = state.swipeOffsets.toPersistentMap().put(dialogueId, ev.offset)
                uiInputState.value = state.copy(swipeOffsets = offsets)
            }
            is UiEvent.SaveScrollItemIndex -> {
                // Each phone number id keeps its own DialogueCategory, and the map is wrapped in a
                // new CategoryRegistry so the state changes by value.
                uiInputState.update { oldState ->
                    val newState = oldState.scrollState.scrollStates.toPersistentMap()
                        .put(ev.phoneNumberId, ev.scrollState)
                    oldState.copy(scrollState = CategoryRegistry(newState))
                }
            }
            is UiEvent.HandleError -> {
                // Passes the error to handleException from BaseViewModel.
                handleException(ev.error)
            }
            is UiEvent.AddContact -> {
                viewModelScope.launch {
                    sendEffect(
                        NavigationEffect.ToAddContact(
                            number = ev.item.dialogue.toNumberSimplified,
                            contact = null
                        )
                    )
                }
            }
            is UiEvent.Call -> {
                // Calls from the dialogue list are logged under Place.Messages.
                callsDelegate.startAudioCall(Place.Messages, ev.item.dialogue.toNumber)
            }
            UiEvent.InternetEnabledConsumed -> {
                uiInputState.update { it.copy(internetEnabledEvent = false) }
            }
        }
    }

    /**
     * Each effect is emitted in its own coroutine, so the caller never suspends, even when it
     * already runs inside a coroutine.
     */
    private fun sendEffect(eff: NavigationEffect) = viewModelScope.launch {
        mutableEffects.emit(eff)
    }

    /**
     * Every action the screen can send to onEvent; because the interface is sealed, the when in
     * onEvent must cover each case.
     */
    sealed interface UiEvent {
        data object NewMessageClicked : UiEvent
        data object SettingsClicked : UiEvent
        data class DialogueClicked(val item: DialogueListItem) : UiEvent
        data class UpdatePinned(val item: DialogueListItem.ContactItem) : UiEvent
        data class UpdateBlocked(val item: DialogueListItem.ContactItem) : UiEvent
        data class Delete(val item: DialogueListItem.ContactItem) : UiEvent
        data class FilterClicked(val filter: DialoguesFilter) : UiEvent
        data class SwipeOffsetChanged(val item: DialogueListItem.ContactItem, val offset: Float) :
            UiEvent

        data class SaveScrollItemIndex(val phoneNumberId: String, val scrollState: DialogueCategory) :
            UiEvent

        data class HandleError(val error: Throwable) : UiEvent
        data class AddContact(val item: DialogueListItem.ContactItem) : UiEvent
        data class Call(val item: DialogueListItem.ContactItem) : UiEvent
        data object InternetEnabledConsumed : UiEvent
    }

    /**
     * The snapshot uiState exposes. internetEnabledEvent repeats the flag from inputState, and a
     * non-null supportMessageForEmptyNumber means the support item applies.
     */
    data class UiState(
        val inputState: UserInputState = UserInputState(),
        val numberCapabilities: NumberCapabilitiesModel = NumberCapabilitiesModel(),
        val internetEnabledEvent: Boolean = false,
        val supportMessageForEmptyNumber: DialogueListItem.SupportItem? = null
    )

    /**
     * The defaults give no progress, the ALL filter, no swipe offsets or scroll states, and no
     * pending internet event.
     */
    data class UserInputState(
        val progress: Boolean = false,
        val filter: DialoguesFilter = DialoguesFilter.ALL,
        val swipeOffsets: ImmutableMap<String, Float> = persistentMapOf(),
        val scrollState: CategoryRegistry = CategoryRegistry(),
        val internetEnabledEvent: Boolean = false
    )

    /**
     * One-shot navigation requests sent through effects. ToAddContact is always sent here with a
     * null contact.
     */
    sealed class NavigationEffect {
        data object ToNewMessage : NavigationEffect()
        data object ToBuyNumber : NavigationEffect()
        data object ToSupportChat : NavigationEffect()
        data object ToSettings : NavigationEffect()
        data object SmsNotAvailable : NavigationEffect()
        data class ToAddContact(
            val number: SimplifiedPhoneNumber,
            val contact: ContactModel?
        ) : NavigationEffect()

        data class ToDialogue(
            val numberId: String,
            val withNumber: SimplifiedPhoneNumber
        ) : NavigationEffect()
    }
}
