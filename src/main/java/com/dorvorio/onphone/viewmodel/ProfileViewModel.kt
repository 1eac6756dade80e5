package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.domain.model.response.Logins
import com.dorvorio.onphone.domain.usecase.DeleteUser
import com.dorvorio.onphone.domain.usecase.DisconnectProfile
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.LogOut
import com.dorvorio.onphone.domain.usecase.SignInWithGoogle
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.launchIO
import com.dorvorio.onphone.utils.extensions.launchMain
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileViewModel(
    private val getIdentity: GetIdentity,
    private val logOut: LogOut,
    private val deleteUser: DeleteUser,
    private val disconnectProfile: DisconnectProfile,
    private val signInWithGoogle: SignInWithGoogle
) : BaseViewModel() {

    val phoneLogin: MutableLiveData<Logins> = MutableLiveData()
    val googleLinkedState: MutableLiveData<Boolean> = MutableLiveData()
    val appleLinkedState: MutableLiveData<Boolean> = MutableLiveData()
    val statusData: MutableLiveData<Any> = MutableLiveData()
    val phoneLinkedState: MutableLiveData<Boolean> = MutableLiveData()
    val emailState: MutableLiveData<String> = MutableLiveData()
    val profileInfoState: MutableLiveData<CopyTextId> = MutableLiveData()

    /**
     * With no replay, an event emitted while nothing is collecting is dropped, not queued.
     */
    private val events: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val eventsFlow: SharedFlow<UiEvent> = events.asSharedFlow()

    init {
        viewModelScope.launch(createExceptionHandler()) {
            getIdentity.onlyFromApi()
        }
        updateData()
    }

    override fun onConnectionEnabled() = updateData()

    fun disconnect(type: LoginType) {
        baseProgress.value = true
        viewModelScope.launchIO(createExceptionHandler()) {
            val logins = getIdentity.onlyFromApi().logins
            // Example: with logins {APPLE, GOOGLE}, removing GOOGLE is refused but removing APPLE
            // is allowed. With a single login, nothing can be removed.
            when {
                //cannot remove the only login
                logins.size <= 1 -> {
                    events.emit(UiEvent.CannotDeleteLastLoginDialog)
                }
                // the only login besides Apple cannot be removed
                type != LoginType.APPLE && logins.size == 2 &&
                        logins.any { it.type == LoginType.APPLE } -> {
                    events.emit(UiEvent.CannotDeleteLastLoginDialog)
                }
                else -> {
                    disconnectProfile.execute(type)
                    updateData()
                }
            }
            baseProgress.value = false
        }
    }

    fun onDeleteAccountClick() {
        baseProgress.value = true

        viewModelScope.launch(createExceptionHandler()) {
            // An exception here ends the coroutine before deleteUser and logOut run.
            getIdentity.onlyFromApi()

            deleteUser.execute()
            logOut.execute()
            events.emit(UiEvent.ToWelcomeVerificationDestination)
        }.invokeOnCompletion { baseProgress.value = false }
    }

    fun onSignOutClick() {
        baseProgress.value = true

        viewModelScope.launch(createExceptionHandler()) {
            // A failed identity fetch is only logged, so logout still runs, even offline.
            try {
                getIdentity.onlyFromApi()
            } catch (e: Exception) {
                Timber.e(e)
            }
            logOut.execute()
            events.emit(UiEvent.ToWelcomeVerificationDestination)
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    fun signInWithGoogle(tokenProvider: () -> String) {
        baseProgress.value = true

        viewModelScope.launchIO(createExceptionHandler()) {
            // The token provider is called inside the IO coroutine, not on the caller's thread.
            val idToken = tokenProvider()
            signInWithGoogle.execute(idToken)
            updateData()
            events.emit(UiEvent.LoginWithGoogleCompleted)
        }.invokeOnCompletion { viewModelScope.launchMain { baseProgress.value = false } }
    }

    fun updateData() {
        baseProgress.value = true

        viewModelScope.launch(createExceptionHandler()) {
            getIdentity.execute(true)
                .collectIn(viewModelScope) {
                    // When the identity is null, the id string becomes "null".
                    profileInfoState.value= CopyTextId(it?.id.toString(),"1.1.2","2083")
                    val logins = it?.logins
                    // A null identity or login list marks every login type as unlinked.
                    googleLinkedState.value = logins?.any { it.type == LoginType.GOOGLE } ?: false
                    appleLinkedState.value = logins?.any { it.type == LoginType.APPLE } ?: false
                    phoneLinkedState.value = logins?.any { it.type == LoginType.PHONE } ?: false
                    // phoneLogin keeps its previous value when there is no PHONE login. With
                    // several, the last one wins.
                    logins?.forEach {
                        if (it.type==LoginType.PHONE) {
                            phoneLogin.value=it
                        }
                    }
                    emailState.value = it?.email ?: ""
                }
        }.invokeOnCompletion {

            viewModelScope.launchMain { baseProgress.value = false }
        }
    }

    sealed class UiEvent {
        data object ToWelcomeVerificationDestination : UiEvent()
        data object CannotDeleteLastLoginDialog : UiEvent()
        data object LoginWithGoogleCompleted : UiEvent()
    }
}
