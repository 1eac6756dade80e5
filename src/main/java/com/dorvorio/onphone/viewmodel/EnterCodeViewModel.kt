/*
 * Runs a phone verification-code screen. Submitting the typed code either activates a new account
 * or signs in, depending on isRegistration, which is fixed at construction. Resending the code
 * goes through a captcha-backed request or a plain sign-up call. Progress is published as a
 * StateFlow, exposed as LiveData, which is set to Loading when a request starts and reset to Idle
 * by invokeOnCompletion once the coroutine ends. Navigation and dialogs go out as one-shot
 * UiEvents, and field errors go out on a separate flow. Every request coroutine uses
 * ViewModelExceptionHandler, so failures that are not caught locally still reach the screen or the
 * base handler.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.CaptchaManager
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.error.PhoneSignUpError
import com.dorvorio.onphone.domain.model.error.SignInCaptchaWithPhoneError
import com.dorvorio.onphone.domain.model.error.SignInError
import com.dorvorio.onphone.domain.model.response.CodeDictionary
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.SignIn
import com.dorvorio.onphone.domain.usecase.SignUp
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class EnterCodeViewModel(
    val phoneNumber: String,
    private val authInfo: AuthInfo?,
    private val isRegistration: Boolean,
    private val billingRepository: BillingRepository,
    private val activateWithPhone: ActivateWithPhone,
    private val contactsWallDelegate: PermissionWallChecker,
    private val signUp: SignUp,
    private val signIn: SignIn,
    val captchaManager: CaptchaManager,
) : BaseViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val uiEventsFlow = events.asSharedFlow()

    private val errors = MutableSharedFlow<ScreenError>()
    val errorsFlow = errors.asSharedFlow()

    /**
     * The handler keeps a reference to this model so it can emit screen errors and call the base
     * handleException.
     */
    private val exceptionHandler = ViewModelExceptionHandler(this)

    private val state = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * The LiveData collects the StateFlow only while it has active observers.
     */
    val stateLiveData = state.asLiveData()

    /**
     * Bound to the code field; a null value is sent as an empty string.
     */
    val codeInput = MutableLiveData("")

    fun sendCode() {
        Timber.i("sendCode")

        if (isRegistration) {
            viewModelScope.launch(exceptionHandler) {
                state.value = UiState.Loading
                // If activation throws, nothing below runs and the exception goes to
                // exceptionHandler; invokeOnCompletion still restores Idle.
                activateWithPhone.execute(phoneNumber, codeInput.value ?: "")

                val purchase = authInfo?.purchase

                // With no authInfo, the flow goes straight to the permission check. With authInfo
                // but no purchase, it shows the special offer. Otherwise it acknowledges the
                // purchase first.
                when {
                    authInfo == null -> navigateToNumbersWithPermissionCheck()
                    purchase == null -> events.emit(UiEvent.ToSpecialOffer)
                    else -> {
                        // A failed acknowledgement is only logged, so the user still moves on to
                        // the numbers screen.
                        try {
                            billingRepository.acknowledgePurchase(
                                purchase.productId,
                                purchase.purchaseToken
                            )
                        } catch (throwable: Throwable) {
                            Timber.e(throwable)
                        }

                        navigateToNumbersWithPermissionCheck()
                    }
                }
            }.invokeOnCompletion {
                state.value = UiState.Idle
            }
        } else {
            viewModelScope.launch(exceptionHandler) {
                // Failures here are caught locally, so sign-in errors that are Exceptions never
                // reach exceptionHandler.
                try {
                    state.value = UiState.Loading
                    signIn.execute(phoneNumber, codeInput.value ?: "")
                    events.emit(UiEvent.ToProfileFragment)
                } catch (e: Exception) {
                    // The sign-in error body carries its error key in accessToken.
                    val error = (e as? BadRequestException)?.errorBody as? SignInError
                    // Only these two keys produce a CodeError; any other caught failure ends with
                    // no event or error.
                    when {
                        error?.accessToken == "error.code_invalid" ||
                            error?.accessToken == "error.code_identity_not_exists" -> {
                            errors.emit(ScreenError.CodeError(error?.accessToken ?: ""))
                        }
                    }
                }
            }.invokeOnCompletion {
                state.value = UiState.Idle
            }
        }
    }

    /**
     * This overload serves both modes, sending the user's captcha answer along with the phone
     * number.
     */
    fun resendCodeClick(captchaType: Int, captchaToken: String, captchaId: String, captchaValue: String) {
        // Clears the old code so the user types the new one.
        codeInput.value = ""
        viewModelScope.launch(exceptionHandler) {
            Timber.i("resendCode with Captcha")
            state.value = UiState.Loading
            if (isRegistration) {
                // The registration call is not wrapped in try, so its errors reach
                // exceptionHandler, which maps PhoneSignUpError bodies to screen errors.
                captchaManager.signUpWithCaptcha.execute(phoneNumber, captchaToken, captchaId, captchaValue, captchaType)
            } else {
                try {
                    val response = captchaManager.signInWithCaptcha.execute(
                        phoneNumber,
                        captchaToken,
                        captchaId,
                        captchaValue,
                        captchaType
                    )
                    // A successful resend can change the expected code format, so the length and
                    // dictionary are passed on through state.
                    state.value = UiState.InputCodeParamsChanged(
                        codeLength = response.codeLength,
                        codeDictionary = response.codeDictionary
                    )
                } catch (e: Exception) {
                    val error = (e as? BadRequestException)?.errorBody as? SignInCaptchaWithPhoneError
                    if (error != null) {
                        // Each matching error shows its own dialog, in this order
                        if (error.phone != null && error.phone == "error.phone_cant_send_activation_code") {
                            events.emit(UiEvent.ShowSmsCantSentDialog)
                        }

                        if (error.loginId != null && error.loginId == "error.user_already_has_login") {
                            events.emit(UiEvent.UserAlreadyHasLoginDialog)
                        }

                        if (error.phone != null && error.phone == "error.app_numbers_cannot_be_used") {
                            events.emit(UiEvent.NumberCannotBeUsedDialog)
                        }
                    }
                }
            }
        }.invokeOnCompletion {
            state.value = UiState.Idle
        }
    }

    /**
     * Without captcha data, only registration can resend; in sign-in mode this only clears the
     * input.
     */
    fun resendCodeClick() {
        codeInput.value = ""

        if (isRegistration) {
            viewModelScope.launch(exceptionHandler) {
                Timber.i("resendCode")
                state.value = UiState.Loading
                signUp.execute(phoneNumber)
            }.invokeOnCompletion {
                state.value = UiState.Idle
            }
        }
    }

    /**
     * contactsWallDelegate chooses the outcome; each callback emits the navigation event for one
     * permission wall or for the default numbers screen.
     */
    private suspend fun navigateToNumbersWithPermissionCheck() {
        contactsWallDelegate.runPermissionFlow(
            defaultAction = { events.emit(UiEvent.ToStartNumberFragment) },
            contactsAction = { events.emit(UiEvent.ToContactsWall) },
            notificationAction = { events.emit(UiEvent.ToNotificationsWall) },
            soundAction = { events.emit(UiEvent.ToSoundWall) }
        )
    }

    sealed interface UiState {
        data object Idle : UiState
        data object Loading : UiState
        data class InputCodeParamsChanged(
            val codeLength: Int,
            val codeDictionary: CodeDictionary,
        ) : UiState
    }

    sealed interface UiEvent {
        data object ToSpecialOffer : UiEvent
        data object ToStartNumberFragment : UiEvent
        data object ToProfileFragment : UiEvent
        data object ToContactsWall : UiEvent
        data object ToNotificationsWall : UiEvent
        data object ToSoundWall : UiEvent
        data object NumberCannotBeUsedDialog : UiEvent
        data object ShowSmsCantSentDialog : UiEvent
        data object UserAlreadyHasLoginDialog : UiEvent
    }

    /**
     * Both variants carry an error key string for the screen to resolve.
     */
    sealed interface ScreenError {
        data class CodeError(val resIdAsString: String) : ScreenError
        data class PhoneError(val resIdAsString: String) : ScreenError
    }

    /**
     * Installed as the coroutine context's exception handler, so it receives exceptions not caught
     * inside the launched blocks.
     */
    class ViewModelExceptionHandler(private val model: EnterCodeViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A new coroutine is needed because emit suspends and handleException does not. This
            // inner launch carries no handler of its own.
            model.viewModelScope.launch {
                val data = (exception as? BadRequestException)?.errorBody

                if (data is PhoneSignUpError) {
                    Timber.i(exception, "Phone sign up exception")
                    // A non-null code becomes a CodeError. Otherwise the phone key becomes a
                    // PhoneError, with an empty string when that is null too.
                    data.code?.let {
                        model.errors.emit(ScreenError.CodeError(it))
                    } ?: model.errors.emit(ScreenError.PhoneError(data.phone ?: ""))
                } else {
                    model.handleException(exception)
                }
            }
        }
    }
}
