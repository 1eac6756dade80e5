package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.state.AppStateActions
import com.dorvorio.onphone.data.state.AppStateDispatcher
import com.dorvorio.onphone.data.state.AppStateProvider
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.list.item.ContactListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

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

    internal val eventFlow = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = eventFlow.asSharedFlow()

    internal val ioDispatcher = Dispatchers.IO

    private val mutableSelectedTab = MutableStateFlow(ContactsTab.PHONE_CONTACTS)
    val selectedTab: StateFlow<ContactsTab> = mutableSelectedTab.asStateFlow()

    /** The phone's contacts, again on each change of the contacts permission. */
    internal val phoneContacts: Flow<PagingData<ContactListItem>> = appStateProvider.appState()
        .map { it.permissionState }
        .distinctUntilChanged()
        .flatMapLatest { permissionState -> flow { emitPhoneContacts(this@ContactsViewModelV2, permissionState) } }
        .catch { phoneContactsErrorHandler(it) }
        .contactListItems()

    internal val appContacts: Flow<PagingData<ContactListItem>> = contactsRepository.flowContacts()
        .map { PagingData.from(it) }
        .catch { appContactsErrorHandler(it) }
        .contactListItems()

    /** The rows of the selected tab. */
    val contacts: Flow<PagingData<ContactListItem>> =
        mutableSelectedTab.flatMapLatest { tab -> flow { emitTabContacts(this@ContactsViewModelV2, tab) } }

    fun onTabSelected(tab: ContactsTab) {
        mutableSelectedTab.value = tab
    }

    /** Hands the contacts permission's current status to the state store, which reloads the phone's contacts. */
    fun loadContacts() {
        appStateActions.dispatch(
            AppStateActions.ContactsPermissionEvent(permissionRepository.checkStatus(Permission.CONTACTS).status)
        )
    }
}
