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
import com.dorvorio.onphone.ui.list.item.ContactItem
import com.dorvorio.onphone.utils.extensions.launchSafely
import com.dorvorio.onphone.utils.extensions.normalize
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
    private val permissionRepository: PermissionRepository
) : BaseViewModel() {

    private val contacts = MutableLiveData<List<ContactItem>>()
    var permissionJob: Job? = null
    val query = MutableLiveData("+")
    private val items = MediatorLiveData<List<ContactItem>>()
    val visibleItems = items
    /**
     * Re-emits even when the same status is set again, so repeated requests still reach
     * permissionStatusLive observers.
     */
    private val permissionStatus = NoCompareMutableStateFlow(Status.DENIED)
    val permissionStatusLive = permissionStatus.asLiveData()
    val sendEnabled = MediatorLiveData<Boolean>()
    private val events = MutableSharedFlow<Event>()
    val eventsFlow = events.asSharedFlow()

    sealed class Event {
        data class ToMessageFragment(
            val numberId: String,
            val withNumber: String?
        ) : Event()
    }

    // Moves the entered number into the query after a short delay.
    private val numberObserver = Observer<String> { text ->
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                delay(300)
            }
            query.value = text
        }
    }
    val number = MediatorLiveData<String>()

    init {
        items.addSource(query) { filterItems() }
        items.addSource(contacts) { filterItems() }
        sendEnabled.addSource(query) {
            // query starts as "+", so it is non-null here.
            sendEnabled.value = phoneNumberHelper.isValid(it!!)
        }
        number.addSource(query) {
            number.value = it
        }
        // Nothing else observes number here, so observeForever keeps the observer running;
        // onCleared must remove it.
        number.observeForever(numberObserver)
    }

    private fun filterItems() {
        val q = query.value.orEmpty().trim()
        items.value = (contacts.value.orEmpty())
            .filter {
                // Numbers are compared after normalizing and case-sensitively, names
                // case-insensitively. An empty query matches every item.
                it.number.normalize().contains(q.normalize(), false) ||
                    it.fullName.contains(q, true)
            }
    }

    fun onDoneClick() {
        val y = query.value.orEmpty().normalize()
        // Invalid numbers emit no event.
        if (!phoneNumberHelper.isValid(y)) return
        viewModelScope.launch(exceptionHandler) {
            val response = selectedNumbers.execute().first()
            // A null result emits nothing, so no navigation happens.
            response?.let { numbers ->
                events.emit(
                    Event.ToMessageFragment(
                        numberId = numbers.id,
                        withNumber = y
                    )
                )
            }
        }
    }

    fun requestContactsPermission(): Job = viewModelScope.launch(exceptionHandler) {
        val result = permissionRepository.requestPermission()
        viewModelScope.launch {
            permissionStatus.value = result.status
        }
    }

    fun updateContacts(isTrying: Boolean) {
        viewModelScope.launchSafely(exceptionHandler) {

            val contactsData = if (!isTrying) {
                contactsRepo.flowContacts().first()
            } else {
                val single = contactsRepo.getContactsFromPhone()
                contactsRepo.flowContacts().first().plus(single)
            }

            // One item per number, so a contact with no numbers produces no item.
            val itemsData = contactsData.flatMap { contact ->
                contact.numbers.map { number ->
                    ContactItem(contact.fullName, number.number) {
                        this@NewMessageViewModel.number.value = number.number
                        // The query holds the normalized number, because onDoneClick validates and
                        // sends exactly what the query holds.
                        query.value = this@NewMessageViewModel.number.value?.normalize()
                        // Filters right away so the list matches the tapped number, then
                        // onDoneClick reads the query set one line above.
                        filterItems()
                        onDoneClick()
                    }
                }
            }
            // LiveData.setValue must run on the main thread.
            withContext(Dispatchers.Main) {
                contacts.value = itemsData
            }
        }
    }

    override fun onCleared() {
        number.removeObserver(numberObserver)
        super.onCleared()
    }
}
