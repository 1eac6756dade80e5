/*
 * Backs a screen where the user types a phone number or picks a contact and then opens a message
 * thread. The query in messageText drives both the filtered contact list in items and the
 * sendEnabled flag, and number mirrors it through a forever observer. Contacts arrive through
 * updateContacts, which turns each contact number into a tappable item whose click fills the query
 * and calls send. send checks the number, reads the selected-numbers value once and emits a
 * ToMessageFragment event to whoever collects eventsFlow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.ui.list.item.NewMessageContactItem
import com.dorvorio.onphone.utils.flow.NoCompareMutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewMessageViewModel(
    private val contactsRepo: GetContactsRepo,
    private val selectedNumbers: FlowSelectedNumbers,
    val phoneNumberHelper: PhoneNumberHelper,
    val permissionRepository: PermissionRepository
) : BaseViewModel() {

    private val contacts = MutableLiveData<List<NewMessageContactItem>>()
    var permissionJob: Job? = null
    /**
     * Starts as "+", so before any input the list filter and the validity check both run on that
     * single character.
     */
    val messageText = MutableLiveData("+")
    private val items = MediatorLiveData<List<NewMessageContactItem>>()
    val messages = items
    /**
     * Holds DENIED until requestContactsPermission stores a real result.
     */
    private val permissionStatus = NoCompareMutableStateFlow(Status.DENIED)
    val permissionStatusLive = permissionStatus.asLiveData()
    val sendEnabled = MediatorLiveData<Boolean>()
    /**
     * With no replay or buffer, an event emitted while nothing collects eventsFlow is dropped
     * rather than queued.
     */
    private val events = MutableSharedFlow<Event>()
    val eventsFlow = events.asSharedFlow()

    sealed class Event {
        data class ToMessageFragment(
            val numberId: String,
            val withNumber: String?
        ) : Event()
    }

    private var numberJob: Job? = null

    // Moves the entered number into the query after a short delay; a newer number replaces a
    // move still waiting, so an older text never comes back into the field.
    private val numberObserver = Observer<String> { text ->
        numberJob?.cancel()
        numberJob = viewModelScope.launch {
            withContext(Dispatchers.Default) {
                delay(300)
            }
            messageText.value = text
        }
    }
    val number = MediatorLiveData<String>()

    init {
        // Both sources re-run filterItems, so the list follows a change to either the query or the
        // loaded contacts.
        items.addSource(messageText) { filterItems() }
        items.addSource(contacts) { filterItems() }
        sendEnabled.addSource(messageText) {
            // The button follows the raw query text, while send checks the normalized form of it.
            sendEnabled.value = phoneNumberHelper.isValidNumber(it!!)
        }
        number.addSource(messageText) {
            number.value = it
        }
        // observeForever has no lifecycle owner, so this observer stays registered until onCleared
        // removes it.
        number.observeForever(numberObserver)
    }

    private fun filterItems() {
        val q = messageText.value.orEmpty().trim()
        items.value = (contacts.value.orEmpty())
            .filter {
                PhoneNumberFormatter.normalize(it.phoneNumber).contains(PhoneNumberFormatter.normalize(q), false) ||
                    it.name.contains(q, true)
            }
    }

    fun send() {
        val normalizedNumber = PhoneNumberFormatter.normalize(messageText.value.orEmpty())
        // Invalid input returns before any coroutine starts, so no event is emitted.
        if (!phoneNumberHelper.isValidNumber(normalizedNumber)) return
        viewModelScope.launch(createExceptionHandler()) {
            // Reads only the current value of the selected-numbers flow; a null value ends the
            // call without an event.
            val response = selectedNumbers.execute().first()
            response?.let { numbers ->
                events.emit(
                    Event.ToMessageFragment(
                        numberId = numbers.id,
                        // The dialogue reads the number in the server's form, "+" and its digits.
                        withNumber = PhoneNumberFormatter.formatPhone(normalizedNumber)
                    )
                )
            }
        }
    }

    /**
     * Returns the launched job so the caller can wait on or cancel it; if the request throws, the
     * handler catches it and permissionStatus keeps its old value.
     */
    fun requestContactsPermission(): Job = viewModelScope.launch(createExceptionHandler()) {
        val result = permissionRepository.requestContacts()
        viewModelScope.launch {
            permissionStatus.value = result.status
        }
    }

    fun updateContacts(isTrying: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {

            // Without isTrying only the stored contacts are read; with it the phone's contacts are
            // fetched and appended after them.
            val contactsData = if (!isTrying) {
                contactsRepo.flowContacts().first()
            } else {
                val single = contactsRepo.getContactsFromPhone()
                contactsRepo.flowContacts().first().plus(single)
            }

            // One item per number: a contact with two numbers gives two rows with the same name,
            // and a contact with no numbers gives none.
            val itemsData = contactsData.flatMap { contact ->
                contact.numbers.map { number ->
                    NewMessageContactItem(contact.fullName, number.number) {
                        this@NewMessageViewModel.number.value = number.number
                        // The query holds the normalized number, because send validates and
                        // sends exactly what the query holds.
                        messageText.value = this@NewMessageViewModel.number.value?.let { PhoneNumberFormatter.normalize(it) }
                        // Filters right away so the list matches the tapped number, then
                        // send reads the query set one line above.
                        filterItems()
                        send()
                    }
                }
            }
            // LiveData values must be set on the main thread; this assignment also re-runs
            // filterItems through the items source.
            withContext(Dispatchers.Main) {
                contacts.value = itemsData
            }
        }
    }

    /** Loads the phone's contacts too once the contacts permission is granted. */
    fun updateGranted(granted: Boolean) = updateContacts(isTrying = granted)

    override fun onCleared() {
        // Without this the forever observer would keep referencing this view model after it is
        // cleared.
        number.removeObserver(numberObserver)
        super.onCleared()
    }
}
