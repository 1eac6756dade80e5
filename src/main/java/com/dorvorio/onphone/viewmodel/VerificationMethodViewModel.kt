/*
 * Runs the Google sign-in chain for a verification screen and reports its end on a one-shot event
 * stream. The chain shows the shared baseProgress flag, sends the token, updates identity, loads
 * numbers from the API, hides progress and emits Completed. The permission path hides progress
 * first and hands four steps to the wall checker.
 */
package com.dorvorio.onphone.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.utils.extensions.launchIO
import com.dorvorio.onphone.utils.extensions.launchMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class VerificationMethodViewModel(
        val signUpWithGoogle: SignUpWithGoogle,
        val getNumbers: GetUserNumbers,
        private val getIdentity: UpdateIdentity,
        private val contactsWallDelegate: PermissionWallChecker
) : BaseViewModel() {

    sealed class VerificationEvent {
        object Completed : VerificationEvent()
    }

    /** What the Google row shows; no email is known before a sign-in, so only its plain title. */
    sealed class ViewState {
        data class WithEmail(val email: String?) : ViewState()
    }

    val viewState: StateFlow<ViewState> = MutableStateFlow(ViewState.WithEmail(null))

    /**
     * With no replay or buffer, a Completed emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<VerificationEvent>()

    val events = mutableEvents.asSharedFlow()

    /**
     * Suspends until the checker's flow returns, with the steps passed in the given order.
     */
    suspend fun navigateThroughPermissionWall(
            firstStep: suspend () -> Unit,
            secondStep: suspend () -> Unit,
            thirdStep: suspend () -> Unit,
            fourthStep: suspend () -> Unit
    ) {
        // The flag is written on Main, so callers may come from any dispatcher.
        withContext(Dispatchers.Main) { baseProgress.value = false }
        contactsWallDelegate.runPermissionFlow(
                firstStep,
                secondStep,
                thirdStep,
                fourthStep
        )
    }

    @SuppressLint("HardwareIds")
    fun sendGoogleIdToken(tokenProvider: () -> String) {
        // Each step runs only after the one before it; a throw skips the rest, so Completed
        // arrives only when all three succeed.
        viewModelScope.launchIO(createExceptionHandler()) {
            withContext(Dispatchers.Main) { baseProgress.value = true }
            // The token is read inside the coroutine, so a throw here takes the same path as a
            // failed call.
            signUpWithGoogle.execute(tokenProvider())
            getIdentity.execute()
            getNumbers.onlyFromApi()
            withContext(Dispatchers.Main) { baseProgress.value = false }
            mutableEvents.emit(VerificationEvent.Completed)
        }
                // Clear the loading state however the job ends, also after a failure
                .invokeOnCompletion { viewModelScope.launchMain { baseProgress.value = false } }
    }
}
