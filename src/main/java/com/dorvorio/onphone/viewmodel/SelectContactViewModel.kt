/*
 * Shows one contact's name, photo and phone numbers through LiveData and reports which number the
 * user taps as a one-off event. A contact arrives either by id, from the repository's flow, or as
 * a ready model. Both paths go through handleContact, which fills all three LiveData values and
 * builds one clickable row per number.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.ui.list.item.ClickablePhoneNumberItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.launchMain
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

class SelectContactViewModel(
    private val contactsRepo: GetContactsRepo
) : BaseViewModel() {

    /**
     * Picks go through a SharedFlow rather than LiveData, which would hand its last value again to
     * each new observer.
     */
    sealed class ContactEvent {
        data class PhoneSelected(val phone: String) : ContactEvent()
    }

    private val _contactName = MutableLiveData<String>()
    val contactNameView: MutableLiveData<String> = _contactName

    private val _photoUri = MutableLiveData<Uri?>()
    val photoUriView: MutableLiveData<Uri?> = _photoUri

    private val _phoneNumbers = MutableLiveData<List<ClickablePhoneNumberItem>>()
    val phoneNumbersView: MutableLiveData<List<ClickablePhoneNumberItem>> = _phoneNumbers

    private val events = MutableSharedFlow<ContactEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Collection keeps running, so each new emission for this id refreshes the screen; catch logs
     * a failure, and that ends the updates.
     */
    fun selectContact(id: Long) {
        contactsRepo.flowContact(id)
            .catch { Timber.e(it) }
            .collectIn(viewModelScope) { handleContact(it) }
    }

    /**
     * Runs in viewModelScope with the handler from createExceptionHandler, so it uses the same
     * handleContact path as the id-based overload.
     */
    fun selectContact(contact: ContactModel) {
        viewModelScope.launch(createExceptionHandler()) {
            handleContact(contact)
        }
    }

    /**
     * A null contact leaves every value as it was. The name joins name and surname with one space,
     * so "Ann" and "Lee" give "Ann Lee".
     */
    private fun handleContact(contact: ContactModel?) {
        contact?.let {
            _contactName.value = it.name + " " + it.surname
            _phoneNumbers.value = it.numbers.map {
                // The click runs in a coroutine because emit may suspend, and the callback cannot.
                // With no replay, a selection made while nothing collects is dropped. The row
                // reports its number's id; the number itself is what the picker hands on.
                val phoneNumber = it.number
                ClickablePhoneNumberItem(it.id, it.name, it.number) {
                    viewModelScope.launchMain {
                        events.emit(ContactEvent.PhoneSelected(phoneNumber))
                    }
                }
            }
            // The photo is set after the name and rows, and a contact without a photo sets null.
            _photoUri.value = it.photoUri
        }
    }
}
