/*
 * Drives a contact detail screen: it loads one contact, turns its numbers into list items with a
 * country flag and a selected mark, tracks whether any of its numbers is on the blacklist, and
 * sends one-shot navigation events. The two secondary constructors differ only in where the
 * contact comes from: one handles a ready ContactModel once, the other re-handles every emission
 * of a contact flow looked up by id. Both run handleContact before handleBlackList, because the
 * block check reads the contact field that handleContact sets. Screen data lives in a StateFlow of
 * UiState, navigation goes through a SharedFlow, and the click handlers change the blacklist, the
 * stored profile or the contact.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.ContactProfileEntity
import com.dorvorio.onphone.data.managers.call.CallStateObserver
import com.dorvorio.onphone.data.repository.ContactProfileRepository
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.DeleteContact
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.fragment.contact.v2.model.ContactItem
import com.dorvorio.onphone.utils.extensions.cleanNumber
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.formatNumber
import com.dorvorio.onphone.utils.extensions.normalizeNumber
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegate
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The primary constructor is only reached through the two secondary constructors, which supply the
 * contact. Everything in the CallsDelegate interface is forwarded to callsDelegate.
 */
class ContactViewV2ViewModel(
    private val phoneNumberHelper: PhoneNumberHelper,
    val flowSelectedNumbers: FlowSelectedNumbers,
    private val contactProfileRepository: ContactProfileRepository,
    private val blacklist: Blacklist,
    private val callsDelegate: CallsDelegateImpl,
    private val deleteContactUseCase: DeleteContact
) : BaseViewModel(), CallsDelegate by callsDelegate {

    /**
     * Repository, DAO and blacklist work is launched on this IO dispatcher.
     */
    private val dispatcher = Dispatchers.IO

    constructor(
        contact: ContactModel,
        phoneNumberHelper: PhoneNumberHelper,
        flowSelectedNumbers: FlowSelectedNumbers,
        contactProfileRepository: ContactProfileRepository,
        getOutgoingPrice: GetOutgoingPrice,
        blacklist: Blacklist,
        callsDelegate: CallsDelegateImpl,
        deleteContact: DeleteContact
    ) : this(
        phoneNumberHelper,
        flowSelectedNumbers,
        contactProfileRepository,
        blacklist,
        callsDelegate,
        deleteContact
    ) {
        // The nested launch starts only after handleContact returns, so the contact field is
        // already set when the blacklist is compared.
        viewModelScope.launch(dispatcher) {
            handleContact(contact)
            viewModelScope.launch(dispatcher) {
                handleBlackList()
            }
        }
    }

    /**
     * isBlocked is true when at least one of the contact's numbers is on the blacklist.
     */
    data class UiState(
        val isBlocked: Boolean = false,
        val name: String = "",
        val photoUri: Uri? = null,
        val numbers: List<ContactItem> = listOf()
    )

    /**
     * Each event overrides toString with a shorter label, so BackEvent prints as Back.
     */
    sealed class UiEvent {
        data object BackEvent : UiEvent() {
            override fun toString() = "Back"
        }

        data object BuyNumberEvent : UiEvent() {
            override fun toString() = "BuyNumber"
        }

        data object SmsNotAvailableEvent : UiEvent() {
            override fun toString() = "SmsNotAvailable"
        }

        data class EditContactEvent(val contact: ContactModel) : UiEvent() {
            override fun toString() = "EditContact(contact=$contact)"
        }

        data class MessageEvent(val withNumber: String, val numberId: String) : UiEvent() {
            override fun toString() = "Message(withNumber=$withNumber, numberId=$numberId)"
        }
    }

    /**
     * Holds the contact last passed to handleContact, or null before that or after a null
     * emission. The block, delete, edit and phone handlers all read it.
     */
    var contact: ContactModel? = null
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * The flow has no replay, so an event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * The init block runs before either secondary constructor body, so the blacklist flow is
     * collected before any contact is known. catch sends an error to handleException instead of
     * letting it cancel the scope.
     */
    init {
        blacklist.listFlow().catch {
            handleException(it)
        }.collectIn(
            viewModelScope,
            CallStateObserver(this, 1)
        )
    }

    constructor(
        contactId: Long,
        contactsRepo: GetContactsRepo,
        phoneNumberHelper: PhoneNumberHelper,
        flowSelectedNumbers: FlowSelectedNumbers,
        contactProfileRepository: ContactProfileRepository,
        getOutgoingPrice: GetOutgoingPrice,
        blacklist: Blacklist,
        callsDelegate: CallsDelegateImpl,
        deleteContact: DeleteContact
    ) : this(
        phoneNumberHelper,
        flowSelectedNumbers,
        contactProfileRepository,
        blacklist,
        callsDelegate,
        deleteContact
    ) {
        // A null emission makes handleContact send BackEvent. A failing flow is only logged, and
        // no more updates follow.
        contactsRepo.flowContact(contactId)
            .catch { Timber.e(it) }
            .collectIn(viewModelScope, object : FlowCollector<ContactModel?> {
                override suspend fun emit(contactModel: ContactModel?) {
                    handleContact(contactModel)
                    viewModelScope.launch(dispatcher) {
                        handleBlackList()
                    }
                }
            })
    }

    /**
     * Runs on IO. A null contact sends BackEvent and returns without touching the UI state.
     * Otherwise it reads the stored profile by contact id and builds one ContactItem per number in
     * list order.
     */
    private suspend fun handleContact(contactModel: ContactModel?) {
        withContext(Dispatchers.IO) {
            contact = contactModel
            if (contactModel == null) {
                mutableEvents.emit(UiEvent.BackEvent)
                return@withContext
            }
            var contactProfile =
                contactProfileRepository.dao.getProfile(contactModel.id.toString())

            val contactItems = mutableListOf<ContactItem>()
            contactModel.numbers.forEachIndexed { i, contactNumber ->
                if (i == 0 && contactProfile == null) {
                    val newProfile = ContactProfileEntity(
                        contactId = contactModel.id.toString(),
                        selectedNumber = contactNumber.number
                    )
                    contactProfileRepository.dao.saveProfile(newProfile)
                    contactProfile = newProfile
                }
                // A null number becomes an empty string, which then formats to a lone "+". The
                // plus is added only for region lookup, so "123" is looked up as "+123", while
                // contactPhone keeps the raw value.
                val number = contactNumber.number?.trim() ?: ""
                val formatNumber = if (!number.startsWith("+")) {
                    "+$number"
                } else {
                    number
                }
                val regionCode = phoneNumberHelper.getRegionCode(formatNumber)
                val item = ContactItem(
                    contactId = contactModel.id.toString(),
                    label = contactNumber.name,
                    contactPhone = contactNumber.number,
                    isSelected = contactProfile?.selectedNumber == contactNumber.number
                )
                // A flag id of 0 counts as no flag, and the ContactItem's default icon is kept.
                // The same happens when no region is found.
                val iconImage = if (regionCode != null) {
                    phoneNumberHelper.getFlagResourceId(regionCode).takeIf { it != 0 } ?: item.iconImage
                } else item.iconImage
                contactItems.add(item.copy(iconImage = iconImage))
            }
            // The display name joins name and surname with a single space.
            mutableUiState.update {
                it.copy(
                    name = "${contactModel.name} ${contactModel.surname}",
                    photoUri = contactModel.photoUri,
                    numbers = contactItems
                )
            }
        }
    }

    /**
     * Reads the blacklist once, not as a flow, and normalizes each entry so it can be compared
     * with the normalized contact numbers.
     */
    suspend fun handleBlackList() {
        val blacklist = blacklist.list()
        updateBlockState(blacklist.map {
            it.normalizeNumber()
        })
    }

    /**
     * isBlocked becomes true when the normalized blacklist and the normalized numbers share at
     * least one entry. It becomes false when the blacklist is empty, the contact is null, or its
     * numbers list is null. For example, a blacklist holding X and a contact with normalized
     * numbers X and Y gives true.
     */
    private fun updateBlockState(blackList: List<String>) {
        if (blackList.isNotEmpty()) {
            contact?.let { contactModel ->
                contactModel.numbers?.map { contactNumber ->
                    contactNumber.number.normalizeNumber()
                }?.let { numbers ->
                    val hasCommon = blackList.intersect(numbers.toSet()).isNotEmpty()
                    viewModelScope.launch {
                        mutableUiState.update { it.copy(isBlocked = hasCommon) }
                    }
                }
            } ?: viewModelScope.launch {
                mutableUiState.update { it.copy(isBlocked = false) }
            }
        } else {
            viewModelScope.launch {
                mutableUiState.update { it.copy(isBlocked = false) }
            }
        }
    }

    /**
     * Toggles on the current isBlocked value: all numbers are added when the contact is not
     * blocked and all are removed when it is. This handler does not change UI state itself.
     */
    fun onBlockClick() {
        viewModelScope.launch(dispatcher) {
            contact?.let { contact ->
                contact.numbers?.map {
                    it.number.normalizeNumber()
                }?.let { numbers ->
                    val isBlocked = mutableUiState.value.isBlocked
                    if (isBlocked.not()) {
                        numbers.forEach { blacklist.add(it) }
                    } else {
                        numbers.forEach { blacklist.remove(it) }
                    }
                }
            }
        }
    }

    /**
     * BackEvent is sent even when there is no contact, and only after the delete call returns.
     */
    fun onDeleteClick() {
        viewModelScope.launch(dispatcher) {
            contact?.let {
                deleteContactUseCase.invoke(it.id)
            }
            mutableEvents.emit(UiEvent.BackEvent)
        }
    }

    /**
     * No event is sent while the contact is null.
     */
    fun onEditClick() {
        contact?.let {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.EditContactEvent(it))
            }
        }
    }

    /**
     * MessageEvent needs both a selected list item and a value from the first emission of the
     * selected-numbers flow; otherwise BuyNumberEvent is sent. The number is cleaned and then
     * formatted before it goes into the event.
     */
    fun onMessageClick() {
        viewModelScope.launch {
            val numbers = flowSelectedNumbers.execute().first()
            val number = uiState.value.numbers.firstOrNull { it.isSelected }
            if (number != null && numbers != null) {
                mutableEvents.emit(
                    UiEvent.MessageEvent(number.contactPhone.cleanNumber().formatNumber(), numbers.id)
                )
            } else {
                mutableEvents.emit(UiEvent.BuyNumberEvent)
            }
        }
    }

    /**
     * Saves the tapped number as the contact's selected number, then rebuilds the items so
     * isSelected moves to it. If contact is null, handleContact sends BackEvent instead.
     */
    fun onPhoneClick(contactId: String, number: String) {
        viewModelScope.launch(dispatcher) {
            val contactProfile = ContactProfileEntity(
                contactId = contactId,
                selectedNumber = number
            )
            contactProfileRepository.dao.saveProfile(contactProfile)
            handleContact(contact)
        }
    }
}
