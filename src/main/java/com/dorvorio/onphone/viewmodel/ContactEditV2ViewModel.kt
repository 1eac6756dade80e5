/*
 * Holds the state of a contact edit screen and turns the user's edits into a saved contact. The
 * screen starts from an existing contact, from a single phone string, or from nothing. The UI
 * pushes field edits and photo actions in, and these rewrite one StateFlow of UiState, then
 * recompute whether saving is enabled. One-off outcomes go out on two SharedFlows: text messages
 * and view events. onSaveClick checks the submitted fields and either reports the first problem or
 * calls the save use case and emits SaveSucceeded.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.usecase.DeleteContact
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.ui.fragment.contact.v2.PhoneFieldState
import com.dorvorio.onphone.ui.list.item.PhoneEntryItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactEditV2ViewModel(
    private val application: Application,
    private val contact: ContactModel?,
    phone: String?,
    private val saveContact: SaveContact,
    deleteContact: DeleteContact,
): BaseViewModel() {

    data class UiState(
        val name: String,
        val surname: String,
        val imageUri: Uri?,
        val isSaveEnabled: Boolean,
        val numbers: List<PhoneEntryItem>,
        val contact: ContactModel?,
    )

    sealed class ViewEvent {
        object EditPhotoRequested : ViewEvent()
        object SaveSucceeded : ViewEvent()
    }

    /**
     * The numbers start empty here and are filled in by init, which can reach the application's
     * string resources.
     */
    private val uiState =
        MutableStateFlow(
            UiState(
                name = contact?.name.orEmpty(),
                surname = contact?.surname.orEmpty(),
                imageUri = contact?.photoUri,
                isSaveEnabled = false,
                numbers = emptyList(),
                contact = contact,
            )
        )
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    /**
     * Neither shared flow has a replay, so a value emitted while nothing collects is lost rather
     * than delivered later.
     */
    private val messages = MutableSharedFlow<String>()
    val messageFlow: SharedFlow<String> = messages.asSharedFlow()

    private val events = MutableSharedFlow<ViewEvent>()
    val eventFlow: SharedFlow<ViewEvent> = events.asSharedFlow()

    /**
     * Only the onSaveClick coroutine uses this handler, so a failure while saving refreshes the
     * enable flag and then goes to handleException.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        updateSaveEnabled()
        handleException(exception)
    }

    init {
        // An existing contact's numbers take priority, then the phone argument, then an empty
        // list. For example, with no contact and phone "555", there is one item labelled with the
        // default phone label and the number "555".
        uiState.update {
            it.copy(
                numbers = contact?.numbers?.toItems()
                    ?: phone?.let { phoneNumber ->
                        listOf(
                            PhoneNumber(
                                name = application.getString(R.string.contact_edit_phone_label),
                                number = phoneNumber,
                            ).toItem()
                        )
                    }
                    ?: emptyList()
            )
        }
        updateSaveEnabled()
    }

    fun onEditPhotoClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.EditPhotoRequested)
        }
    }

    /** The picked photo (a cache copy) becomes the contact's image. */
    fun onPhotoPicked(uri: Uri) {
        uiState.update { it.copy(imageUri = uri) }
    }

    fun onDeletePhotoClick() {
        uiState.update { it.copy(imageUri = null) }
    }

    /** Each edit replaces the names and numbers and re-checks whether Done is enabled. */
    fun onDataUpdated(name: String, surname: String, numbers: List<PhoneFieldState>) {
        // The indexed copy relies on toPhoneNumbers and toItems keeping the order and size, so
        // item i takes its flag from numbers[i].
        uiState.update { state ->
            state.copy(
                name = name,
                surname = surname,
                numbers = numbers.toPhoneNumbers().toItems().mapIndexed { i, item ->
                    item.copy(flagResId = numbers[i].flagResId)
                }
            )
        }
        updateSaveEnabled()
    }

    /**
     * These checks are looser than isValid. Surname is not required here, and a one-character
     * number passes, while isValid would keep Done disabled for it.
     */
    fun onSaveClick(name: String, surname: String, numbers: List<PhoneFieldState>) {
        viewModelScope.launch(exceptionHandler) {
            // The image URI is read from this snapshot, taken when the coroutine starts, so photo
            // changes made during the save are not included.
            val current = uiState.value
            val validName = name.takeIf { it.isNotBlank() }
            val validNumbers = numbers.takeIf { it.isNotEmpty() }

            when {
                validName == null -> emitMessage(application.getString(R.string.contact_edit_missing_name))
                validNumbers == null -> emitMessage(application.getString(R.string.empty_number_error))
                // Each case emits only the first problem found, in this order: missing name, no
                // numbers, then a blank label or number.
                validNumbers.any { it.label.isBlank() || it.number.isBlank() } -> {
                    emitMessage(application.getString(R.string.edit_number_space_error))
                }

                else -> {
                    updateSaveEnabled()
                    // A new contact gets id 0L. The second argument is true exactly when the
                    // snapshot has no image.
                    saveContact(
                        ContactModel(
                            name = validName,
                            numbers = validNumbers.toPhoneNumbers(),
                            photoUri = current.imageUri,
                            id = contact?.id ?: 0L,
                            surname = surname,
                        ),
                        current.imageUri == null,
                    )
                    // This is reached only if saveContact returns normally; a thrown error skips
                    // it and runs exceptionHandler instead.
                    events.emit(ViewEvent.SaveSucceeded)
                }
            }
        }
    }

    private suspend fun emitMessage(message: String) {
        updateSaveEnabled()
        messages.emit(message)
    }

    private fun updateSaveEnabled() {
        uiState.update {
            it.copy(isSaveEnabled = isValid(it.name, it.surname, it.numbers))
        }
    }

    // Every entry needs a label and a number longer than one character.
    private fun isValid(name: String, surname: String, phones: List<PhoneEntryItem>): Boolean {
        // A null number counts as length 0. For example, name "A", surname "B" and one entry
        // labelled "Mobile" with number "7" fails, because the length 1 is at most 1.
        return name.isNotEmpty() && surname.isNotEmpty() && phones.isNotEmpty() &&
            phones.filter { it.label.isEmpty() || (it.number?.length ?: 0) <= 1 }.isEmpty()
    }

    private fun List<PhoneNumber>.toItems(): List<PhoneEntryItem> = map { it.toItem() }

    private fun List<PhoneFieldState>.toPhoneNumbers(): List<PhoneNumber> = map { state ->
        val phoneNumber = PhoneNumber(
            name = state.label,
            number = state.number,
        )
        // A non-null field id is stored as its string form; otherwise the PhoneNumber keeps the id
        // it was built with.
        state.id?.let { phoneNumber.copy(id = it.toString()) } ?: phoneNumber
    }

    /**
     * Items built here are display-only: actions are disabled and every callback does nothing.
     */
    private fun PhoneNumber.toItem(): PhoneEntryItem = PhoneEntryItem(
        contactId = id,
        label = name,
        number = number,
        enableActions = false,
        onLabelChanged = { _, _ -> },
        onNumberChanged = { _, _ -> },
        onRemove = {},
    )
}
