/*
 * Backs a contacts screen by keeping the chosen outgoing number, the selected tab and a list of
 * grouped contact rows, and by sending one-off navigation events. On creation it collects the
 * selected-number flow into UiState and starts observing app contacts. Contacts land in one shared
 * list, either from the repository flow on tab 0 or from a one-time phone read on tab 1. Each
 * change goes through search, which filters by name or surname and passes the result to
 * updateItems to build the rows published on listItemsLiveData. Because showAll and searchQuery
 * decide where rows are cached and what is filtered, selectTab sets them before loading the new
 * tab's contacts.
 */
package com.dorvorio.onphone.viewmodel

import androidx.annotation.DrawableRes
import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PermissionStatus
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.ContactItem
import com.dorvorio.onphone.ui.list.item.TextValueItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.flow.NoCompareMutableStateFlow

import com.xwray.groupie.viewbinding.BindableItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * flowSelectedNumbers and badgeRepository are only used during construction, so they are not kept
 * as properties.
 */
class ContactsViewModel(
    flowSelectedNumbers: FlowSelectedNumbers,
    private val contactsRepo: GetContactsRepo,
    private val permissionRepository: PermissionRepository,
    private val phoneNumberHelper: PhoneNumberHelper,
    badgeRepository: BadgeRepository
) : BaseViewModel() {

    /**
     * The running contacts collector; it is set to null when the phone tab is picked and when the
     * model is cleared.
     */
    private var contactsJob: Job? = null
    private var tabJob: Job? = null

    private val listItems = MutableLiveData<List<BindableItem<*>>>()
    val listItemsLiveData: LiveData<List<BindableItem<*>>> = listItems

    /**
     * With no replay, an event emitted while nothing collects is dropped.
     */
    private val _viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEventFlow: SharedFlow<ViewEvent> = _viewEvents.asSharedFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiStateLiveData = _uiState.asLiveData()

    private val _loading = MutableStateFlow(false)
    val selectedNumberLoadingLiveData = _loading.asLiveData()

    private val _permissionState = NoCompareMutableStateFlow(PermissionState())
    val permissionStateLiveData = _permissionState.asLiveData()

    val badgeFlow: Flow<Boolean> = badgeRepository.getAllBadgeCount()

    /**
     * Unfiltered contacts of the current tab; search always filters this list, never the built
     * rows.
     */
    private var contacts = listOf<ContactModel>()
    /**
     * Rows last built while showAll was false, shown at once when the phone tab is picked again.
     */
    private var filteredItems = listOf<BindableItem<*>>()
    /**
     * Rows last built while showAll was true, shown at once when tab 0 is picked again.
     */
    private var allItems = listOf<BindableItem<*>>()
    /**
     * True while tab 0 is selected; it decides which row cache updateItems writes.
     */
    private var showAll = true
    private var searchQuery = ""

    init {
        // Stays true until the first selected-number emission arrives.
        _loading.value = true
        flowSelectedNumbers.execute().catch { exception ->
            handleException(exception)
        }.collectIn(viewModelScope) { response ->
            _loading.value = false
            // A null response clears selectedId and selectedNumber, and getFlagResourceId is then
            // called with a null country code.
            _uiState.value = _uiState.value.copy(
                selectedId = response?.id,
                selectedNumber = response?.number?.let {
                    PhoneNumberFormatter.formatNumber(
                        it, response.countryCode
                    )
                },
                flagRes = phoneNumberHelper.getFlagResourceId(response?.countryCode)
            )
        }
        viewModelScope.launch { observeAppContacts() }
    }

    /**
     * Re-subscribes to app contacts when the connection comes back, on the app contacts tab only.
     */
    override fun onConnectionEnabled() {
        if (showAll) observeAppContacts()
    }

    /**
     * Only checks the current status; requestContactsPermission is the call that asks the user.
     */
    fun getContactsPermission(): PermissionStatus {
        return permissionRepository.checkStatus(Permission.CONTACTS)
    }

    /**
     * Stores the query first so later list updates reuse it; a match is a case-insensitive
     * substring of name or surname, so "an" keeps both "Anna" and surname "Jordan".
     */
    suspend fun search(searchKey: String) {
        searchQuery = searchKey
        if (searchKey.isEmpty()) {
            updateItems(contacts, showAll)
        } else {
            // updateItems lowers this flag again once the filtered rows are built.
            loadingState.value = true
            val item = contacts.filter {
                it.name.contains(searchKey, ignoreCase = true) ||
                        it.surname.contains(searchKey, ignoreCase = true)
            }
            updateItems(item, showAll)
        }
    }

    /**
     * Sorts with SurnameComparator, then adds a header whenever the surname's first character
     * differs from the previous contact's, so Adams, Allen, Brown give A, Adams, Allen, B, Brown.
     * Contacts with a blank surname get no header, and 'a' and 'A' count as different letters.
     */
    private fun updateItems(
        contacts: List<ContactModel>,
        isAllItems: Boolean
    ) {
        val groupedContacts = contacts
            .sortedWith(SurnameComparator<ContactModel>())

        val items = mutableListOf<BindableItem<*>>()
        var previousContact: ContactModel? = null

        groupedContacts.forEach { contact ->
            // Add a letter header when the first letter of the surname changes
            if (contact.surname.isNotBlank() &&
                contact.surname.firstOrNull() != previousContact?.surname?.firstOrNull()
            ) {
                items.add(TextValueItem(contact.surname.first().toString()))
            }

            // The click launches a coroutine because emit suspends; the flag is true for contacts
            // not marked fromApp.
            items.add(ContactItem(contact) {
                viewModelScope.launch {
                    _viewEvents.emit(ViewEvent.ToContactView(contact, !contact.fromApp))
                }
            })

            previousContact = contact
        }
        loadingState.value = false
        if (isAllItems) {
            allItems = items
        } else {
            filteredItems = items
        }
        // setValue needs the main thread; every caller here runs in viewModelScope, which uses the
        // main dispatcher.
        listItems.value = items
    }

    fun requestContactsPermission() {
        viewModelScope.launch(createExceptionHandler()) {
            val permission = Permission.CAMERA
            val status = permissionRepository.requestContacts()
            viewModelScope.launch {
                // The repository's result status replaces the default DENIED state.
                _permissionState.value = PermissionState(status.status)
            }
        }
    }

    private fun observeAppContacts() {
        viewModelScope.launch(createExceptionHandler()) {
            // The collector is kept in contactsJob so selectTab and onCleared can cancel it. Each
            // update reruns the saved query so an active search survives refreshes. An earlier
            // collector is cancelled first, so that switching tabs leaves none running.
            contactsJob?.cancel()
            contactsJob = contactsRepo.flowContacts().catch {
                Timber.e(it)
            }.collectIn(viewModelScope) {
                contacts = it
                search(searchQuery)
            }
            // The fetch runs in a child coroutine after the collector is in place; loading is
            // raised here and lowered when updateItems next builds rows.
            async(createExceptionHandler()) {
                loadingState.value = true
                contactsRepo.fetchContacts()
            }
        }
    }

    override fun onCleared() {
        contactsJob?.cancel()
        contactsJob = null
        super.onCleared()
    }

    /**
     * Tab 0 follows the app contacts flow, and tab 1 reads the phone book once. Cached rows for
     * the tab are shown right away and contacts are emptied, so a search made during loading
     * filters nothing stale. Any other position ends with an empty list.
     */
    fun selectTab(position: Int) {
        _uiState.value = _uiState.value.copy(selectedTab = position)
        // A tab chosen before the last one's phone book was read cancels that read.
        tabJob?.cancel()
        tabJob = viewModelScope.launch(createExceptionHandler()) {
            // Stops app-contact updates from overwriting the list of the newly chosen tab.
            contactsJob?.cancel()
            listItems.value = if (position == 0) allItems else filteredItems
            contacts = emptyList()
            showAll = position == 0
            if (position == 0) {
                observeAppContacts()
            } else if (position == 1) {
                loadingState.value = false
                contactsJob = null
                // Suspends until the phone book has been read; the result is then filtered with
                // the saved query.
                contacts = contactsRepo.getContactsFromPhone()
                search(searchQuery)
            }
            if (position != 0) search(searchQuery)
        }
    }

    fun onNumberSelectorClick() {
        viewModelScope.launch {
            _viewEvents.emit(ViewEvent.ToNumberSelection)
        }
    }

    sealed class ViewEvent {
        data object ToNumberSelection : ViewEvent() {
            override fun toString(): String {
                return "ToNumberSelection"
            }
        }

        /**
         * isContactFromPhone is the inverse of the contact's fromApp flag.
         */
        data class ToContactView(
            val contact: ContactModel,
            val isContactFromPhone: Boolean
        ) : ViewEvent()
    }

    /**
     * flagRes stays -1 until a selected number has been received.
     */
    data class UiState(
        val selectedId: String? = null,
        val selectedNumber: String? = null,
        val selectedTab: Int = 0,
        @DrawableRes val flagRes: Int = -1
    )

    /**
     * Starts as DENIED until a permission request returns.
     */
    data class PermissionState(
        val status: Status = Status.DENIED
    )
}
