/*
 * Holds an editable contact form (name, surname, photo and phone-number rows) and turns save and
 * delete clicks into calls to the injected use cases. Rows live in the ordered map items, keyed by
 * number id, and reach itemsData only when publishItems runs. A MediatorLiveData recomputes
 * whether saving is allowed when name, surname or published rows change, and also after number
 * edits, messages and failures. Validation text goes out on messageFlow, and photo-pick and
 * finished requests go out on eventFlow.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.usecase.DeleteContact
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.ui.list.item.PhoneNumberItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ContactEditViewModel(val application: Application,
                           val contact: ContactModel?,
                           defaultNumber: String?,
                           val saveContact: SaveContact,
                           val deleteContact: DeleteContact): BaseViewModel() {

    sealed class UiEvent {
        object Completed : UiEvent()
        object PickPhoto : UiEvent()
    }

    val nameData = MutableLiveData(contact?.name ?: "")
    val surnameData = MutableLiveData(contact?.surname ?: "")
    val photoUriData = MutableLiveData<Uri?>(contact?.photoUri)
    val photoUriLive: LiveData<Uri?> = photoUriData

    /**
     * Rows as edited, in insertion order; itemsData is a snapshot of this map that can lag behind
     * row edits until publishItems.
     */
    val items = linkedMapOf<String, PhoneNumberItem>()
    val itemsData = MutableLiveData<List<PhoneNumberItem>>()

    private val enabledSaveSource = MediatorLiveData<Boolean>()
    val enabledSave: LiveData<Boolean> = enabledSaveSource

    private val messages = MutableSharedFlow<String>()
    val messageFlow: SharedFlow<String> = messages.asSharedFlow()

    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = events.asSharedFlow()

    init {
        enabledSaveSource.addSource(nameData) { enabledSaveSource.value = canSave() }
        enabledSaveSource.addSource(surnameData) { enabledSaveSource.value = canSave() }
        enabledSaveSource.addSource(itemsData) { enabledSaveSource.value = canSave() }

        // An existing contact's numbers win, even an empty list. defaultNumber is used only when
        // that yields null, becoming one row labelled with the mobile_phone string. Otherwise
        // there are no rows.
        itemsData.value = contact?.numbers
            ?.map { number ->
                toItem(number, false).also { items[it.numberId] = it }
            }
            ?: defaultNumber
                ?.let {
                    PhoneNumber(application.getString(R.string.mobile_phone), defaultNumber)
                }
                ?.let { toItem(it, false).also { items[it.numberId] = it } }
                ?.let { listOf(it) }
            ?: emptyList()
    }

    /**
     * Reads the map rather than itemsData, so unpublished row edits count. Each number needs at
     * least two characters: "5" fails, "55" passes, and null counts as length 0.
     */
    private fun canSave(): Boolean {
        return !nameData.value.isNullOrEmpty() &&
                !surnameData.value.isNullOrEmpty() &&
                items.values.isNotEmpty() &&
                items.values.all { (it.number?.length ?: 0) > 1 }
    }

    private suspend fun showMessage(message: String) {
        // Refreshes the flag from the current map before the message is emitted.
        enabledSaveSource.value = canSave()
        messages.emit(message)
    }

    /** The photo picked for the contact, given as its uri's text. */
    fun setImageUri(uri: String) {
        photoUriData.value = Uri.parse(uri)
    }

    fun onEditPhotoClick() {
        viewModelScope.launch {
            events.emit(UiEvent.PickPhoto)
        }
    }

    fun onSaveClick() {
        // Publishing first lets the checks below see row edits that only reached the map.
        publishItems()

        viewModelScope.launch(exceptionHandler) {
            val name = nameData.value
            if (name.isNullOrBlank()) {
                showMessage(application.getString(R.string.contact_name_required))
                return@launch
            }

            val surname = surnameData.value.orEmpty()
            val phoneNumbers = itemsData.value
            if (phoneNumbers.isNullOrEmpty()) {
                showMessage(application.getString(R.string.contact_required))
                return@launch
            }

            if (phoneNumbers.any { it.name.isBlank() || it.number?.isBlank() == true }) {
                showMessage(application.getString(R.string.contact_properties_required))
                return@launch
            }

            // Save stays disabled from here; if saveContact throws, exceptionHandler recomputes
            // the flag.
            enabledSaveSource.value = false
            // A new contact gets id 0L.
            val model = ContactModel(
                name,
                surname,
                phoneNumbers.map { PhoneNumber(it.name, it.number ?: "", it.numberId) },
                photoUriData.value,
                contact?.id ?: 0L
            )

            saveContact(model)
            // Completed is emitted only after saveContact returns without throwing.
            events.emit(UiEvent.Completed)
        }
    }

    fun onDeleteClick() {
        viewModelScope.launch(exceptionHandler) {
            // Without a contact nothing is deleted, but Completed is still emitted.
            contact?.let { deleteContact(it.id) }
            events.emit(UiEvent.Completed)
        }
    }

    /**
     * Each callback looks the row up by id in the map, so edits to a row already removed are
     * ignored.
     */
    fun toItem(number: PhoneNumber, isNew: Boolean): PhoneNumberItem {
        return PhoneNumberItem(
            number.id,
            number.name,
            number.number,
            isNew,
            { numberId, name ->
                items[numberId]?.let { items[numberId] = it.copy(name = name) }
            },
            { numberId, phoneNumber ->
                items[numberId]?.let { items[numberId] = it.copy(number = phoneNumber) }
                // Number edits update the flag directly without republishing the list; name edits
                // touch only the map.
                enabledSaveSource.value = canSave()
            }) { numberId ->
            items -= numberId
            // Removal republishes, which updates the list and, through the mediator, the flag.
            publishItems()
        }
    }

    fun publishItems() {
        itemsData.value = items.values.toList()
    }

    /**
     * Runs for failures in the save and delete coroutines: it restores the flag, then passes the
     * exception to handleException.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        enabledSaveSource.value = canSave()
        handleException(exception)
    }

}
