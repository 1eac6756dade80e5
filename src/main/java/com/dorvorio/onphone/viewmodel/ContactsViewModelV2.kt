/*
 * Builds the state of the contacts sheet from two sources. The first is the phone's contacts,
 * rebuilt whenever the permission state in the app state changes. The second is the app's contacts
 * from ContactsRepo, each list handed over as a single page. contacts switches between the two
 * with the selected tab, and uiStateFlow combines that tab, its rows and the search and settings
 * flags into one UiState, filtering contact rows by the search query. Tab changes go through
 * mutableSelectedTab and every other input through mutableUiState. loadContacts dispatches the
 * current permission status to the app state store, whose permissionState feeds phoneContacts.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.filter
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.state.AppStateActions
import com.dorvorio.onphone.data.state.AppStateDispatcher
import com.dorvorio.onphone.data.state.AppStateProvider
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.list.item.ContactListItem
import com.dorvorio.onphone.utils.extensions.isGranted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The contacts sheet of the compose version: the phone's contacts (read only while the contacts
 * permission is granted) and the app's contacts, one tab each, with surname headers.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContactsViewModelV2(
    internal val contactsRepository: ContactsRepo,
    appStateProvider: AppStateProvider,
    internal val permissionRepository: PermissionRepository,
    internal val appStateActions: AppStateDispatcher,
    internal val phoneNumberHelper: PhoneNumberHelper,
) : BaseViewModel() {

    enum class ContactsTab { PHONE_CONTACTS, APP_CONTACTS }

    sealed class ViewEvent {
        data class ContactClicked(val contact: ContactModel, val isFromPhone: Boolean) : ViewEvent()
    }

    /**
     * Has no replay or buffer, so emit suspends until the current collectors take the event, and a
     * click emitted while nothing collects events is dropped.
     */
    internal val eventFlow = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = eventFlow.asSharedFlow()

    internal val ioDispatcher = Dispatchers.IO

    /**
     * The tab lives here rather than in mutableUiState; uiStateFlow copies it into
     * UiState.selectedTab on every emission.
     */
    private val mutableSelectedTab = MutableStateFlow(ContactsTab.PHONE_CONTACTS)
    val selectedTab: StateFlow<ContactsTab> = mutableSelectedTab.asStateFlow()

    /** The phone's contacts, again on each change of the contacts permission. */
    internal val phoneContacts: Flow<PagingData<ContactListItem>> = appStateProvider.appState()
        .map { it.permissionState }
        .distinctUntilChanged()
        .flatMapLatest { permissionState -> flow { emitPhoneContacts(this@ContactsViewModelV2, permissionState) } }
        .catch { phoneContactsErrorHandler(it) }
        .contactListItems()

    /**
     * Each new list from the repository becomes one PagingData holding every row at once, so these
     * rows are not loaded page by page; errors go to appContactsErrorHandler.
     */
    internal val appContacts: Flow<PagingData<ContactListItem>> = contactsRepository.flowContacts()
        .map { PagingData.from(it) }
        .catch { appContactsErrorHandler(it) }
        .contactListItems()

    /** The rows of the selected tab. */
    val contacts: Flow<PagingData<ContactListItem>> =
        mutableSelectedTab.flatMapLatest { tab -> flow { emitTabContacts(this@ContactsViewModelV2, tab) } }

    /**
     * selectedTab, needsPermission and pages are never set in mutableUiState; uiStateFlow
     * overwrites them from the tab flow, the permission check and contacts.
     */
    data class UiState(
        val selectedTab: ContactsTab = ContactsTab.PHONE_CONTACTS,
        val searchQuery: String = "",
        val isSearchActive: Boolean = false,
        val needsPermission: Boolean = false,
        val showAppSettings: Boolean = false,
        val pages: PagingData<ContactListItem> = PagingData.empty(),
    )

    sealed interface UiEvent {
        data object OpenAppSettings : UiEvent
        data object Dismiss : UiEvent
        data class SearchQueryChanged(val query: String) : UiEvent
        data class SearchActiveChanged(val isActive: Boolean) : UiEvent
        data class TabSelected(val tab: ContactsTab) : UiEvent
        data class ContactClicked(val item: ContactListItem.ContactItem) : UiEvent
    }

    /**
     * Holds the search query and the search and settings flags. uiStateFlow checks the permission
     * again on each emission and keeps header rows whatever the query. It matches fullName
     * ignoring case: the query "ab" keeps a contact whose fullName is "xAbc", and an empty query
     * keeps every row. WhileSubscribed() without a timeout stops upstream as soon as the last
     * collector leaves.
     */
    private val mutableUiState = MutableStateFlow(UiState())

    /** The selected tab's rows whose contact's name holds the search query, with the phone tab's permission state. */
    val uiStateFlow: StateFlow<UiState> = combine(mutableUiState, mutableSelectedTab, contacts) { state, tab, pages ->
        state.copy(
            selectedTab = tab,
            needsPermission = tab == ContactsTab.PHONE_CONTACTS &&
                !permissionRepository.checkStatus(Permission.CONTACTS).isGranted(),
            pages = pages.filter { it !is ContactListItem.ContactItem || it.contact.fullName.contains(state.searchQuery, true) },
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState())

    /**
     * Search and settings events only copy mutableUiState, a tab goes through onTabSelected, and a
     * click starts a coroutine so emitContactClick can suspend.
     */
    fun onUiEvent(event: UiEvent) {
        when (event) {
            UiEvent.OpenAppSettings -> mutableUiState.update { it.copy(showAppSettings = false) }
            UiEvent.Dismiss -> mutableUiState.update { it.copy(showAppSettings = true) }
            is UiEvent.SearchQueryChanged -> mutableUiState.update { it.copy(searchQuery = event.query) }
            is UiEvent.SearchActiveChanged -> mutableUiState.update { it.copy(isSearchActive = event.isActive) }
            is UiEvent.TabSelected -> onTabSelected(event.tab)
            is UiEvent.ContactClicked -> viewModelScope.launch { emitContactClick(event.item) }
        }
    }

    /**
     * A new tab makes contacts cancel the previous tab's flow through flatMapLatest and start the
     * new one; selecting the same tab again emits nothing, since a StateFlow skips equal values.
     */
    fun onTabSelected(tab: ContactsTab) {
        mutableSelectedTab.value = tab
    }

    /** Hands the contacts permission's current status to the state store, which reloads the phone's contacts. */
    fun loadContacts() {
        // phoneContacts passes permissionState through distinctUntilChanged, so it reruns only if
        // the store's permissionState becomes different after this dispatch.
        appStateActions.dispatch(
            AppStateActions.ContactsPermissionEvent(permissionRepository.checkStatus(Permission.CONTACTS).status)
        )
    }
}
