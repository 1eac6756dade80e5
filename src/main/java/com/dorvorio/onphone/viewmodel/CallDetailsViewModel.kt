/*
 * Backs a screen showing one number's call history, starting its UI state from navigation
 * arguments and keeping it current afterwards. Two repository streams collected in init keep the
 * blocked flag and the saved-contact flag live for as long as the view model's scope runs. Click
 * handlers either run block, unblock or delete work under a loading flag, or emit one-shot events
 * on a shared flow for the screen to act on. All launched work reports failures through the same
 * exception handler, which is also given to the delegate.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.stripChars
import com.dorvorio.onphone.data.repository.ContactRepositoryImpl
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.usecase.BlockNumberUseCase
import com.dorvorio.onphone.domain.usecase.GetCallerNameUseCase
import com.dorvorio.onphone.ui.fragment.main.recents.v2.details.CallDetailsArgs
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallType
import com.dorvorio.onphone.viewmodel.delegate.CallDetailsDelegate
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CallDetailsDelegateContract
import unnamed.CallDetailsEvent
import unnamed.CallDetailsUiState
import unnamed.ContactRepository
import unnamed.DeleteCallUseCase
import unnamed.PhoneUtils
import unnamed.RemoveCallUseCase
import unnamed.normalizeName

/**
 * Members of CallDetailsDelegateContract are forwarded to callDetailsDelegate, so the delegate's
 * behaviour is part of this view model's public surface.
 */
class CallDetailsViewModel(
    val args: CallDetailsArgs,
    val application: Application,
    phoneUtils: PhoneUtils,
    private val blockNumberUseCase: BlockNumberUseCase,
    private val deleteCallUseCase: DeleteCallUseCase,
    private val contactRepository: ContactRepository,
    private val getCallerNameUseCase: GetCallerNameUseCase,
    private val removeCallUseCase: RemoveCallUseCase,
    private val callDetailsDelegate: CallDetailsDelegate
) : BaseViewModel(),
    CallDetailsDelegateContract by callDetailsDelegate {

    private val _state: MutableStateFlow<CallDetailsUiState> = run {
        // Number in international form ("+" prefixed) for the phone lookups
        val trimmed = args.number.trim()
        // For example, " 44 20 7946 " trims to "44 20 7946" and becomes "+44 20 7946" before
        // formatting; formatNumber can return null, which leaves normalizedName and countryCode
        // null.
        val formattedNumber = phoneUtils.formatNumber(if (!trimmed.startsWith("+")) "+$trimmed" else trimmed)
        // The selected entry is found in history by selectedCallId; lastMissedAt is filled only
        // when that entry's type is MISSED, and both stay null when no entry matches.
        MutableStateFlow(
            value = CallDetailsUiState(
                name = args.name?.ifBlank { null },
                number = args.number,
                avatar = args.photoUri,
                isInContacts = args.isInContacts,
                isBlocked = args.isBlocked,
                normalizedName = formattedNumber?.let { formatted -> normalizeName(formatted) },
                countryCode = formattedNumber?.let { formatted ->
                    try {
                        // A code of zero is stored as null, and any exception from the lookup also
                        // gives null, so building the initial state does not fail on an unusual
                        // number.
                        phoneUtils.countryCode(formatted).takeIf { code -> code != 0 }
                    } catch (e: Exception) {
                        null
                    }
                },
                lastMissedAt = args.history
                    .firstOrNull { it.id == args.selectedCallId }
                    ?.takeIf { it.type == CallType.MISSED }
                    ?.createdAt,
                selectedEntry = args.history.firstOrNull { it.id == args.selectedCallId },
                history = args.history
            )
        )
    }
    val state: StateFlow<CallDetailsUiState> = _state.asStateFlow()

    private val exceptionHandler = createExceptionHandler()

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is lost, and
     * emit waits for any active collectors.
     */
    private val _events: MutableSharedFlow<CallDetailsEvent> = MutableSharedFlow()
    val events: SharedFlow<CallDetailsEvent> = _events.asSharedFlow()

    init {
        // Set before any collection starts, so the delegate's work reports to the same handler as
        // this class.
        callDetailsDelegate.exceptionHandler = exceptionHandler
        // Number without its formatting characters
        val strippedNumber = args.number.stripChars("() -")
        // Membership is an exact string match: "(555) 123-4567" is looked up as "5551234567".
        blockNumberUseCase.blockedNumbersRepository.observeBlockedNumbers()
            .filterNotNull()
            .catch { handleException(it) }
            .collectIn(viewModelScope) { blockedNumbers ->
                _state.update { it.copy(isBlocked = strippedNumber in blockedNumbers) }
            }
        observeContact()
    }

    private fun observeContact() {
        val isSaved: (ContactModel?) -> Boolean = { it != null }
        val repository = contactRepository
        val number = args.number
        (repository as ContactRepositoryImpl).observeContacts()
            .map { repository.findContact(number) }
            .distinctUntilChanged()
            .catch { handleException(it) }
            .collectIn(viewModelScope) { contact ->
                _state.update { it.copy(isInContacts = isSaved(contact)) }
            }
    }

    /**
     * Deleted is emitted only if both removals return normally; the loading flag is cleared in
     * finally even when either throws.
     */
    fun onDeleteClick() {
        viewModelScope.launch(exceptionHandler) {
            loadingState.value = true
            try {
                deleteCallUseCase(args.selectedCallId)
                removeCallUseCase.remove()
                _events.emit(CallDetailsEvent.Deleted)
            } finally {
                loadingState.value = false
            }
        }
    }

    fun onBlockClick() {
        viewModelScope.launch(exceptionHandler) {
            loadingState.value = true
            try {
                // Captured before the suspending call, so the action and the final flag follow the
                // state the user saw when tapping.
                val wasBlocked = _state.value.isBlocked
                if (wasBlocked) {
                    blockNumberUseCase.unblock(args.number)
                } else blockNumberUseCase.block(args.number)
                // Set only after block or unblock returns, to the opposite of the state the click
                // saw: the blocked-numbers observer may already have set it meanwhile.
                _state.update { it.copy(isBlocked = !wasBlocked) }
                removeCallUseCase.remove()
            } finally {
                loadingState.value = false
            }
        }
    }

    fun onMessageClick() {
        viewModelScope.launch(exceptionHandler) {
            // Falls back to an empty name when no caller name is available.
            val displayName = getCallerNameUseCase()?.displayName() ?: ""
            _events.emit(CallDetailsEvent.Message(displayName, args.number))
        }
    }

    fun onNewContactClick() {
        viewModelScope.launch(exceptionHandler) {
            _events.emit(CallDetailsEvent.NewContact(args.number))
        }
    }

    fun onAddToExistingContactClick() {
        viewModelScope.launch(exceptionHandler) {
            _events.emit(CallDetailsEvent.AddToExistingContact(args.number))
        }
    }


    fun onNameClick() {
        // Does nothing unless the number is currently known to be saved; if the lookup then finds
        // no contact, no event is emitted.
        if (!_state.value.isInContacts) return
        viewModelScope.launch(exceptionHandler) {
            val contact = (contactRepository as ContactRepositoryImpl).findContact(args.number)
            if (contact != null) {
                _events.emit(CallDetailsEvent.OpenContact(contact))
            }
        }
    }
}
