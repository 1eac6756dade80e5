/*
 * Saves a new email address through UpdateUserInfo and reports the outcome as one-shot events. The
 * progress flag is raised before the request and cleared when the coroutine ends. A successful
 * save emits EmailSaved. A server rejection marking the email invalid emits ShowEmailError. Any
 * other failure reaches the base exception handler.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.error.IdentityError
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChangeEmailViewModel(
    private val updateUserInfo: UpdateUserInfo,
) : BaseViewModel() {

    private val mutableEvents = MutableSharedFlow<ChangeEmailState>()
    val events = mutableEvents.asSharedFlow()

    fun saveEmail(email: String) {
        // Set before launching so progress shows immediately. It is cleared only by the completion
        // callback below.
        baseProgress.value = true

        viewModelScope.launch(createExceptionHandler()) {

            try {
                updateUserInfo.execute(
                    IdentityRequest(
                        email = email
                    )
                )

                mutableEvents.emit(ChangeEmailState.EmailSaved)
            } catch (e: Exception) {
                // Only a bad request flagged as an invalid email produces an event. Every other
                // failure is rethrown so the exception handler reports it.
                if (e is BadRequestException) {
                    val errors = e.errorBody
                    if (errors is IdentityError &&
                        errors.email == "error.email_invalid"
                    ) {
                        mutableEvents.emit(ChangeEmailState.ShowEmailError)
                        // Returning here ends the coroutine normally, so the exception handler is
                        // not called for this case.
                        return@launch
                    }
                }
                throw e
            }
        }.invokeOnCompletion {
            // Runs after success, the invalid-email return, a rethrown failure or cancellation, so
            // progress is always cleared.
            baseProgress.value = false
        }
    }

    sealed class ChangeEmailState {
        data object ShowEmailError : ChangeEmailState()

        data object EmailSaved : ChangeEmailState()
    }
}
