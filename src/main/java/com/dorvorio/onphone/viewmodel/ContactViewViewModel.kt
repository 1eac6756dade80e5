/*
 * Backs a contact detail screen. It takes one contact, either from a repository flow by id or as a
 * model handed in, and publishes its name, photo and numbers as LiveData. Each number item works
 * out an outgoing price on demand against the own number selected at load time. Blocked state
 * compares the contact's normalized numbers with the blacklist, both after each contact load and
 * whenever the blacklist flow emits. Clicks become one-shot UiEvents on a shared flow, and the
 * onSelect methods take an index into the shown numbers list; calls go through the delegate, whose
 * event source the class re-exposes.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.analytic.Place
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.utils.extensions.cleanNumber
import com.dorvorio.onphone.utils.extensions.formatNumber
import com.dorvorio.onphone.utils.extensions.normalizeNumber
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.ui.list.item.NamedPhoneNumberItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.launchMain
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsEventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The primary constructor only wires dependencies, and init runs before either secondary
 * constructor body, so the blacklist collector and the delegate's exception handler exist before
 * any contact is loaded.
 */
class ContactViewViewModel(
    private val flowSelectedNumbers: FlowSelectedNumbers,
    private val getOutgoingPrice: GetOutgoingPrice,
    private val blacklist: Blacklist,
    private val callsDelegate: CallsDelegateImpl
) : BaseViewModel(), CallsEventSource by callsDelegate {
    constructor(
        contactId: Long,
        contactsRepo: GetContactsRepo,
        flowSelectedNumbers: FlowSelectedNumbers,
        getOutgoingPrice: GetOutgoingPrice,
        blacklist: Blacklist,
        callsDelegate: CallsDelegateImpl
    ) : this(flowSelectedNumbers, getOutgoingPrice, blacklist, callsDelegate) {
        // Every emission replaces the current contact, then re-reads the blacklist so block state
        // matches the new numbers; a flow error is only logged and ends collection.
        contactsRepo.flowContact(contactId)
            .catch { Timber.e(it) }
            .collectIn(viewModelScope) {
                handleContact(it)
                // Started after handleContact has returned, so updateBlockState already sees the
                // new contact in the field.
                viewModelScope.launch(createExceptionHandler()) {
                    // Entries are normalized to match the normalized contact numbers compared in
                    // updateBlockState.
                    val blacklist = blacklist.list().map { it.normalizeNumber() }
                    updateBlockState(blacklist)
                }
            }
    }

    constructor(
        contact: ContactModel,
        flowSelectedNumbers: FlowSelectedNumbers,
        getOutgoingPrice: GetOutgoingPrice,
        blacklist: Blacklist,
        callsDelegate: CallsDelegateImpl
    ) : this(flowSelectedNumbers, getOutgoingPrice, blacklist, callsDelegate) {
        // A contact given directly is handled once; handleContact suspends, so it needs a
        // coroutine.
        viewModelScope.launch(createExceptionHandler()) {
            handleContact(contact)
            viewModelScope.launch(createExceptionHandler()) {
                val blacklist = blacklist.list().map { it.normalizeNumber() }
                updateBlockState(blacklist)
            }
        }
    }

    data class UiState(
        val isBlocked: Boolean = false
    )

    /**
     * The three Select events carry numbers in the same order as the numbers list, so a picked
     * index maps back to the same item.
     */
    sealed class UiEvent {
        data class SelectNumberForCallDialog(val numbers: List<String>) : UiEvent()
        data class SelectNumberForMessageDialog(val numbers: List<String>) : UiEvent()
        data class SelectNumberForVideoCallDialog(val numbers: List<String>) : UiEvent()
        data class Message(val withNumber: String, val numberId: String) : UiEvent()
        data class EditContact(val contact: ContactModel) : UiEvent()
        data object SmsNotAvailable : UiEvent()
        data object Back : UiEvent()
        data object BuyNumber : UiEvent()
    }

    /**
     * Null until a contact arrives, and set back to null when the repository delivers none.
     */
    private var contact: ContactModel? = null

    private val mutableContactName = MutableLiveData<String>()
    val contactName: LiveData<String> = mutableContactName

    private val mutablePhotoUri = MutableLiveData<Uri?>()
    val photoUri: LiveData<Uri?> = mutablePhotoUri

    private val mutableNumbers = MutableLiveData<List<NamedPhoneNumberItem>>()
    val numbers: LiveData<List<NamedPhoneNumberItem>> = mutableNumbers

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState

    /**
     * Created with no replay or buffer: emit waits until every current collector takes the event,
     * and an event emitted with no collector is dropped.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    init {
        blacklist.listFlow()
            .catch { handleException(it) }
            .collectIn(viewModelScope) { blacklist ->
                if (blacklist != null) {
                    // Null emissions are skipped, leaving the previous state; entry numbers are
                    // passed as they are.
                    updateBlockState(blacklist.map { it.number })
                }
            }

        // Failures in calls started through the delegate then go to this view model's handler.
        callsDelegate.exceptionHandler = createExceptionHandler()
    }

    /**
     * The selected own number is read once per call, so prices use the selection at load time; a
     * null contact emits Back instead of filling the screen.
     */
    private suspend fun handleContact(newContact: ContactModel?) {
        contact = newContact
        val selectedNumber = flowSelectedNumbers.execute()
            .first()
        if (newContact != null) {
            mutableContactName.value = "${newContact.name} ${newContact.surname}"
            mutableNumbers.value = newContact.numbers.map { number ->
                NamedPhoneNumberItem(number.id, number.name, number.number) {
                    // Runs when the item asks for its price: only with a selected number whose
                    // provider is non-empty, converted to a whole number with toInt; any failure
                    // is logged and "-" is shown.
                    var price: String? = null
                    try {
                        selectedNumber?.let {
                            if (it.provider.isNotEmpty()) {
                                price = getOutgoingPrice(
                                    it.number, number.number, it.provider
                                ).toInt().toString()
                            }
                        }
                    } catch (e: Throwable) {
                        Timber.e(e)
                    }
                    price ?: "-"
                }
            }

            mutablePhotoUri.value = newContact.photoUri
        } else {
            mutableEvents.emit(UiEvent.Back)
        }
    }

    // The contact counts as blocked when any of its numbers is in the blacklist
    private fun updateBlockState(blacklist: List<String>) {
        // Example: contact numbers normalize to {A, B} and the blacklist is [B], so isBlocked is
        // true. An empty blacklist or no contact gives false without comparing anything.
        if (blacklist.isNotEmpty()) {
            contact?.numbers?.let { numbers ->
                val normalizedNumbers = numbers.map { it.number.normalizeNumber() }.toSet()
                val isBlocked = blacklist.any { normalizedNumbers.contains(it) }
                viewModelScope.launchMain {
                    mutableUiState.value = UiState(isBlocked = isBlocked)
                }
            } ?: viewModelScope.launchMain {
                mutableUiState.value = UiState(isBlocked = false)
            }
        } else {
            viewModelScope.launchMain {
                mutableUiState.value = UiState(isBlocked = false)
            }
        }
    }

    /** The contacts permission was granted: the contact's name, numbers and prices are shown anew. */
    fun onPermissionGranted() {
        // Re-runs handleContact on the stored contact, which also re-reads the selected number;
        // before any contact has loaded it does nothing.
        viewModelScope.launch(createExceptionHandler()) {
            contact?.let { handleContact(it) }
        }
    }

    fun onCallClick() {
        viewModelScope.launch(createExceptionHandler()) {
            // Before numbers are loaded the dialog gets an empty list.
            val numbers = numbers.value
                ?.map { it.phoneNumber.cleanNumber().formatNumber() }
                .orEmpty()
            mutableEvents.emit(UiEvent.SelectNumberForCallDialog(numbers))
        }
    }

    fun onEditClick() {
        // Nothing is emitted until a contact has loaded.
        contact?.let {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.EditContact(it))
            }
        }
    }

    fun onMessageClick() {
        viewModelScope.launch(createExceptionHandler()) {
            val selectedNumber = flowSelectedNumbers.execute().first()
            // Only an explicit canSms of false stops here; no selection or unknown capabilities
            // still open the dialog.
            if (selectedNumber?.capabilities?.canSms == false) {
                mutableEvents.emit(UiEvent.SmsNotAvailable)
            } else {
                val numbers = numbers.value
                    ?.map { it.phoneNumber.cleanNumber().formatNumber() }
                    .orEmpty()
                mutableEvents.emit(UiEvent.SelectNumberForMessageDialog(numbers))
            }
        }
    }

    fun onSelectNumberForMessage(index: Int) {
        viewModelScope.launch(createExceptionHandler()) {
            val selectedNumber = flowSelectedNumbers.execute().first()
            // The elvis catches any null from this chain, so BuyNumber is emitted both when no own
            // number is selected and when index has no item; the message carries the formatted
            // number and the selected number's id.
            selectedNumber?.let {
                numbers.value?.getOrNull(index)?.let { number ->
                    mutableEvents.emit(UiEvent.Message(number.phoneNumber.formatNumber(), it.id))
                }
            }
                ?: mutableEvents.emit(UiEvent.BuyNumber)
        }
    }

    fun onSelectNumberForCall(index: Int) {
        // An index with no item starts no call.
        numbers.value?.getOrNull(index)?.let { number ->
            callsDelegate.startAudioCall(Place.ContactsView, number.phoneNumber.formatNumber())
        }
    }

    fun onVideoCallClick() {
        viewModelScope.launch(createExceptionHandler()) {
            val numbers = numbers.value
                ?.map { it.phoneNumber.cleanNumber().formatNumber() }
                .orEmpty()
            mutableEvents.emit(UiEvent.SelectNumberForVideoCallDialog(numbers))
        }
    }

    fun onSelectNumberForVideoCall(index: Int) {
        // An index with no item starts nothing; the completion lambda is empty.
        numbers.value?.getOrNull(index)?.let { number ->
            callsDelegate.startVideoCall(
                false,
                number.phoneNumber.formatNumber()
            ) {}
        }
    }

    fun onBlockClick() {
        // Toggle: when not blocked, or when no state has been set yet, every normalized number is
        // added; otherwise all of them are removed. uiState is not changed here and only moves
        // when updateBlockState runs again.
        viewModelScope.launch(createExceptionHandler()) {
            val numbers = contact?.numbers?.map { it.number.normalizeNumber() } ?: return@launch
            if (uiState.value?.isBlocked != true) {
                numbers.forEach {
                    blacklist.add(it)
                }
            } else {
                numbers.forEach {
                    blacklist.remove(it)
                }
            }
        }
    }
}
