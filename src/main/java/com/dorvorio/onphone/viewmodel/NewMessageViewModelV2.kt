/*
 * Builds the state for a new-message screen, where the user types a number or picks one from the
 * contacts. Typed text goes into _phoneNumberInfo, and its debounced value filters a paged list of
 * app contacts and phone contacts. The phone contacts are loaded only after the contacts
 * permission shows GRANTED in the app state. That permission is requested when permissionState
 * starts being collected, and the result comes back through the app state. All of this merges into
 * uiState. Clicks and contact picks can emit one-shot NavigationEvents, and a message event is
 * sent only for a valid number when a selected user number exists.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.flatMap
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.data.state.AppStateActions
import com.dorvorio.onphone.data.state.AppStateDispatcher
import com.dorvorio.onphone.data.state.AppStateProvider
import com.dorvorio.onphone.domain.model.item.uniqueNumbers
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.ui.model.ContactInfo
import com.dorvorio.onphone.ui.utils.emptyPagingData
import com.dorvorio.onphone.utils.extensions.launchSafely
import com.dorvorio.onphone.utils.extensions.normalize
import com.dorvorio.onphone.utils.flow.debounced
import com.dorvorio.onphone.utils.flow.started
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class NewMessageViewModelV2(
    private val contactsRepo: GetContactsRepo,
    private val selectedNumbers: FlowSelectedNumbers,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val permissionRepository: PermissionRepository,
    private val appStateFlowProvider: AppStateProvider,
    private val appStoreDispatcher: AppStateDispatcher,
    flowSelectedNumbers: FlowSelectedNumbers,
) : BaseViewModel() {

    /**
     * Starts with empty text, not valid and no flag, so the screen opens with nothing typed.
     */
    private val _phoneNumberInfo = MutableStateFlow(PhoneNumberInfo(""))

    /**
     * Stays DENIED until permissionState's onEach runs, which happens only while phoneContacts is
     * being collected through filteredContacts and uiState.
     */
    private val _permissionStatus = MutableStateFlow(Status.DENIED)

    /**
     * Has no replay and no buffer, so an event emitted while nobody is collecting is dropped, not
     * kept for a later collector.
     */
    private val _navigationEventFlow: MutableSharedFlow<NavigationEvent> = MutableSharedFlow()
    val navigationEventFlow: SharedFlow<NavigationEvent> = _navigationEventFlow.asSharedFlow()

    /**
     * onStart runs again each time collection starts, so each new collector launches another
     * permission request. That request dispatches its status to the app state, and the status then
     * comes back through observeState into this flow.
     */
    private val permissionState = appStateFlowProvider.observeState()
        .map { it.permissionState }
        .onStart { requestContactsPermission() }
        .catch { Timber.e(it) }
        .distinctUntilChanged()
        .onEach { _permissionStatus.value = it.status }

    /**
     * Turns each contact into one row per unique number. For example, a contact with two unique
     * numbers gives two rows with the same id and name. cachedIn lets allContacts and the filter
     * share one paging stream.
     */
    private val appContacts: Flow<PagingData<ContactNumberItem>> =
        contactsRepo.flowContactsPaging()
        .map { pagingData ->
            pagingData.flatMap { userContact ->
                userContact.uniqueNumbers().map {
                    ContactNumberItem(userContact.id, userContact.fromApp, userContact.fullName, it.number)
                }
            }
        }.cachedIn(viewModelScope)

    private val phoneContacts: Flow<PagingData<ContactNumberItem>> =
        permissionState
            .flatMapLatest {
                // flatMapLatest cancels the previous phone paging flow when the permission
                // changes, so revoking permission switches straight to the empty branch.
                if (it.status == Status.GRANTED) {
                    contactsRepo.getContactsFromPhonePaging()
                        .map { pagingData ->
                            pagingData.flatMap {
                                it.uniqueNumbers().map { pNumber ->
                                    ContactNumberItem(
                                        id = it.id,
                                        fromApp = it.fromApp,
                                        fullName = it.fullName,
                                        phoneNumber = pNumber.number,
                                    )
                                }
                            }
                        }
                } else {
                    // All three load states are NotLoading with end of pagination reached, so the
                    // list is shown as finished and empty, not as still loading.
                    flowOf(
                        PagingData.empty<ContactNumberItem>(
                            LoadStates(
                                LoadState.NotLoading(true),
                                LoadState.NotLoading(true),
                                LoadState.NotLoading(true),
                            )
                        )
                    )
                }
            }
            .catch { handleException(it) }
            .cachedIn(viewModelScope)

    /**
     * Emits only after both sources have emitted once. It then re-emits whenever either source
     * produces new paging data.
     */
    val allContacts: Flow<AllContactsPagingInfo> =
        combine(phoneContacts, appContacts) { fromPhone: PagingData<ContactNumberItem>, fromApp: PagingData<ContactNumberItem> ->
            AllContactsPagingInfo(
                phoneContacts = fromPhone,
                appContacts = fromApp,
            )
        }

    /**
     * The query is the trimmed, normalized text. Because contains("") is true, an empty query
     * keeps every row. flowOn moves the combine and filter work onto Dispatchers.Default.
     */
    private val filteredContacts: StateFlow<AllContactsPagingInfo> =
        combine(_phoneNumberInfo.debounced(500), allContacts) { phoneNumberInfo, contactsInfo ->
                val query = phoneNumberInfo.number.trim().normalize()

                // The same normalized query is matched against the normalized number and, ignoring
                // case, against the full name. A row is kept if either one matches.
                fun matches(c:ContactNumberItem) = c.phoneNumber.normalize().contains(query) || c.fullName.contains(query, ignoreCase = true)
                val filteredPhoneContacts: PagingData<ContactNumberItem> = contactsInfo.phoneContacts.filter { c -> matches(c) }
                val filteredAppContacts: PagingData<ContactNumberItem> = contactsInfo.appContacts.filter { c -> matches(c) }

                AllContactsPagingInfo(
                    phoneContacts = filteredPhoneContacts,
                    appContacts = filteredAppContacts,
                )
            }
            .catch { handleException(it) }
            .flowOn(Dispatchers.Default)
            .stateIn(
                scope = viewModelScope,
                started = started,
                initialValue = AllContactsPagingInfo(
                    phoneContacts = PagingData.emptyPagingData(),
                    appContacts = PagingData.emptyPagingData(),
                ),
            )

    /**
     * The catch sits before mapLatest, so it handles only errors from the use case. A null
     * response maps to null ContactInfo, and distinctUntilChanged stops equal values from being
     * emitted again.
     */
    private val selectedNumber = flowSelectedNumbers.execute()
        .catch { Timber.e(it) }.mapLatest {
            it?.let { response ->
                ContactInfo.create(response, phoneNumberHelper)
            }
        }.distinctUntilChanged()

    /**
     * combine waits for all four inputs. selectedNumber is the only one without an initial value,
     * so uiState stays at UiState() until that flow emits.
     */
    val uiState: StateFlow<UiState> =
        combine(
            _phoneNumberInfo,
            filteredContacts,
            _permissionStatus,
            selectedNumber,
        ) { phoneNumberInfo: PhoneNumberInfo, allContacts: AllContactsPagingInfo, permissionStatus: Status, currentUserNumber: ContactInfo? ->
                    UiState(
                        phoneNumberInfo = phoneNumberInfo,
                        contactsPagingData = allContacts,
                        selectedUserNumberInfo = currentUserNumber,
                        permissionStatus = permissionStatus,
                    )
        }.stateIn(
            scope = viewModelScope,
            started = started,
            initialValue = UiState(),
        )

    /**
     * Validates the normalized number before launching anything, so invalid input does nothing.
     * The number sent on is the normalized form, not the raw text.
     */
    fun onDoneClick() {
        val number = _phoneNumberInfo.value.number.normalize()
        if (!phoneNumberHelper.isValidNumber(number)) return
        viewModelScope.launch(createExceptionHandler()) {
            // Takes only the first selected-number value. If it is null, no navigation event is
            // emitted.
            val userNumber = selectedNumbers.execute().first()
            userNumber?.let { response ->
                _navigationEventFlow.emit(
                    NavigationEvent.ToMessageEvent(response.id, number)
                )
            }

        }
    }

    fun onUiEvent(event: UiEvent) {
        when (event) {
            UiEvent.SendClick -> onDoneClick()

            is UiEvent.UpdateText -> {
                // The raw text is stored so the field shows what was typed. Validity and the
                // region flag are computed on the normalized form.
                viewModelScope.launchSafely(handler = createExceptionHandler()) {
                    val number = event.text.normalize()
                    val valid = phoneNumberHelper.isValidNumber(number)
                    // A flag id of 0 is treated as "no flag for this region" and replaced by a
                    // drawable resource.
                    val flag = phoneNumberHelper.getFlagResourceId(phoneNumberHelper.getRegionCode(number))
                        .takeIf { it != 0 } ?: R.drawable.ic_alibaba // fallback flag resource
                    _phoneNumberInfo.update {
                        PhoneNumberInfo(event.text, valid, flag)
                    }
                }
            }

            is UiEvent.SelectContact -> {
                // The update runs synchronously before onDoneClick, so onDoneClick reads the
                // picked number. onDoneClick still re-checks it even though valid is set to true
                // here, and the previous flag is kept.
                val number = event.contact.phoneNumber.normalize()
                _phoneNumberInfo.update { PhoneNumberInfo(number, true, it.flagRes) }
                onDoneClick()
            }

            UiEvent.ToContactsClick -> {
                viewModelScope.launch { _navigationEventFlow.emit(NavigationEvent.ToContactsEvent) }
            }

            UiEvent.BackClick -> {
                viewModelScope.launch { _navigationEventFlow.emit(NavigationEvent.BackEvent) }
            }
        }
    }

    /**
     * The returned Job is not used by the caller. The requested status reaches permissionState
     * only through the dispatched app state action.
     */
    private fun requestContactsPermission(): Job = viewModelScope.launch(createExceptionHandler()) {
        permissionRepository.requestContacts().also {
            appStoreDispatcher.dispatch(AppStateActions.ContactsPermissionEvent(it.status))
        }
    }


    sealed class NavigationEvent {
        data object BackEvent : NavigationEvent() {
            override fun toString(): String = "Back"
        }

        data class ToMessageEvent(
            val numberId: String,
            val withNumber: String?,
        ) : NavigationEvent() {
            override fun toString(): String = "ToMessage(numberId=$numberId, withNumber=$withNumber)"
        }

        data object ToContactsEvent : NavigationEvent() {
            override fun toString(): String = "ToContacts"
        }
    }

    /**
     * flagRes is null until the first UpdateText sets it, and is never 0 after that.
     */
    data class PhoneNumberInfo(
        val number: String = "",
        val valid: Boolean = false,
        val flagRes: Int? = null,
    )

    data class AllContactsPagingInfo(
        val phoneContacts: PagingData<ContactNumberItem>,
        val appContacts: PagingData<ContactNumberItem>,
    )

    data class UiState(
        val phoneNumberInfo: PhoneNumberInfo = PhoneNumberInfo(),
        val selectedUserNumberInfo: ContactInfo? = null,
        val permissionStatus: Status = Status.DENIED,
        val contactsPagingData: AllContactsPagingInfo = AllContactsPagingInfo(
            phoneContacts = PagingData.emptyPagingData(),
            appContacts = PagingData.emptyPagingData(),
        ),
    ) {
        /**
         * Declared in the class body, so it is left out of equals, hashCode and copy parameters.
         * It is recomputed from phoneNumberInfo on each construction.
         */
        val isValid: Boolean = phoneNumberInfo.valid
    }

    sealed interface UiEvent {
        data object SendClick : UiEvent {
            override fun toString(): String = "Send"
        }

        data class UpdateText(val text: String) : UiEvent
        /**
         * The picked item's phoneNumber is normalized and used as the new text before the send
         * path runs.
         */
        data class SelectContact(val contact: ContactNumberItem) : UiEvent
        data object ToContactsClick : UiEvent {
            override fun toString(): String = "ToContacts"
        }

        data object BackClick : UiEvent {
            override fun toString(): String = "Back"
        }
    }
}
