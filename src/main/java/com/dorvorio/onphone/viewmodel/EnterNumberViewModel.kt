/*
 * Drives a phone-number entry screen that asks the server to send a code, for sign-up or for
 * captcha-backed sign-in. The phone number lives in LiveData seeded from the locale's calling
 * code, and a mediator turns each edit into a flag resource id. Requests run in viewModelScope,
 * set the StateFlow to Loading and always reset it to Idle on completion. Results go out as
 * one-shot events on a SharedFlow. The isSignUp flag, fixed at construction, picks the request
 * path.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.CaptchaManager
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.error.SignInCaptchaWithPhoneError
import com.dorvorio.onphone.domain.model.response.CodeDictionary
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.helper.PhoneNumberHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * currentLocale is read only once, to seed phoneNumber.
 */
class EnterNumberViewModel(
    currentLocale: String,
    isSignUp: Boolean,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val signUp: SignUp,
    val captchaManager: CaptchaManager
) : BaseViewModel() {
    /*
    * NECESSARY VARIABLES
    * */
    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    /**
     * Default MutableSharedFlow has no replay or buffer, so an event emitted while nothing
     * collects is lost rather than queued.
     */
    val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()
    /**
     * Assigned in init and never changed, so one instance always follows the same sign-up or
     * sign-in path.
     */
    private val isSignUp: Boolean

    private val mutableState: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState.IdleState)
    /**
     * Exposes the state StateFlow as LiveData, collected only while the LiveData has active
     * observers.
     */
    val uiState = mutableState.asLiveData()

    /*
    * LIVEDATA
    * */
    val phoneNumber: MutableLiveData<String> = MutableLiveData<String>().apply {
        // An unknown country code (0) leaves only the "+" prefix
        val code = phoneNumberHelper.phoneNumberUtil.getCountryCodeForRegion(currentLocale)
        // For example, a region whose calling code is 44 starts the field as "+44".
        value = if (code != 0) "+$code" else "+"
    }

    /**
     * Despite its name, it holds the flag resource id from getFlagResourceId, not the numeric
     * calling code.
     */
    val countryCode: MediatorLiveData<Int?> = MediatorLiveData<Int?>()

    init {
        this.isSignUp = isSignUp

        // Runs on every phoneNumber change, including the seeded value, so the flag follows each
        // keystroke.
        countryCode.addSource(phoneNumber) {
            phoneNumberHelper.getRegionCode(it).let { countryCode ->
                this.countryCode.value = phoneNumberHelper.getFlagResourceId(countryCode)
            }
        }
    }

    /*
    * EVENT HANDLERS
    * */
    fun alreadyHaveTheCode() {
        // Skips the request and reports the code as already sent, with length 0 and the MIXED
        // dictionary; a null number is sent as "".
        viewModelScope.launch {
            mutableEvents.emit(
                ViewEvent.CodeSentEvent(
                    phoneNumber.value ?: "",
                    0,
                    CodeDictionary.MIXED
                )
            )
        }
    }

    /**
     * A null number is validated as the empty string.
     */
    fun isPhoneValid(): Boolean = phoneNumberHelper.run { isValidNumber(phoneNumber.value ?: "") }

    fun selectCountry() {
        viewModelScope.launch { mutableEvents.emit(ViewEvent.CountrySelectorEvent) }
    }

    fun sendPhone() {
        // In sign-in mode this call does nothing; sign-in only goes through submitCaptcha.
        if (isSignUp) {
            viewModelScope.launch(createExceptionHandler()) {
                (phoneNumber.value ?: "").run {
                    // Inside run, this is the phone string read once at launch, so the emitted
                    // event carries exactly the number that was sent even if the field changes
                    // meanwhile.
                    mutableState.value = ViewState.LoadingState
                    signUp.execute(this).let {
                        mutableEvents.emit(
                            ViewEvent.CodeSentEvent(
                                this,
                                it.codeLength,
                                it.codeDictionary
                            )
                        )
                    }
                }
            }.invokeOnCompletion {
                // Runs on success, failure or cancellation, so Loading never sticks.
                mutableState.value = ViewState.IdleState
            }
        }
    }

    /**
     * Note the argument order: captchaType comes first here but is passed last to both use cases.
     */
    fun submitCaptcha(
        captchaType: Int,
        captchaId: String,
        captchaAnswer: String,
        captchaSessionId: String
    ) {
        if (isSignUp) {
            viewModelScope.launch(createExceptionHandler()) {
                (phoneNumber.value ?: "").run {
                    mutableState.value = ViewState.LoadingState
                    // No try here, so any failure reaches the handler from createExceptionHandler.
                    captchaManager.signUpWithCaptcha.execute(
                        this,
                        captchaId,
                        captchaAnswer,
                        captchaSessionId,
                        captchaType
                    ).let {
                        mutableEvents.emit(
                            ViewEvent.CodeSentEvent(
                                this,
                                it.codeLength,
                                it.codeDictionary
                            )
                        )
                    }
                }
            }.invokeOnCompletion {
                mutableState.value = ViewState.IdleState
            }
        } else {
            viewModelScope.launch(createExceptionHandler()) {
                // Unlike the sign-up branch, exceptions are caught here, so they do not reach the
                // handler from createExceptionHandler.
                try {
                    (phoneNumber.value ?: "").run {
                        mutableState.value = ViewState.LoadingState
                        captchaManager.signInWithCaptcha.execute(
                            this,
                            captchaId,
                            captchaAnswer,
                            captchaSessionId,
                            captchaType
                        ).let {
                            mutableEvents.emit(
                                ViewEvent.CodeSentEvent(
                                    this,
                                    it.codeLength,
                                    it.codeDictionary
                                )
                            )
                        }
                    }
                } catch (exception: Exception) {
                    // Only known sign-in errors are reported, anything else is ignored
                    if (exception is BadRequestException) {
                        // Only an error body of type SignInCaptchaWithPhoneError is inspected;
                        // other bodies emit nothing.
                        exception.errorBody.run {
                            if (this is SignInCaptchaWithPhoneError) {
                                // phoneCantBeSent and numberCannotBeUsed test the same phone field
                                // against different strings, so at most one is true, while
                                // userCantContinue reads loginId independently. At most two events
                                // follow, emitted in the order below.
                                val phoneCantBeSent =
                                    phone == "error.phone_cant_send_activation_code"
                                val userCantContinue =
                                    loginId == "error.user_already_has_login"
                                val numberCannotBeUsed =
                                    phone == "error.app_numbers_cannot_be_used"

                                if (phoneCantBeSent) mutableEvents.emit(ViewEvent.SmsNotSentEvent)

                                if (userCantContinue) mutableEvents.emit(ViewEvent.AlreadyLoggedInEvent)

                                if (numberCannotBeUsed) mutableEvents.emit(ViewEvent.NumberBlockedEvent)
                            }
                        }
                    }
                }
            }.invokeOnCompletion { mutableState.value = ViewState.IdleState }
        }
    }

    /*
    * EVENTS AND STATES
    * */
    sealed class ViewEvent {
        /**
         * Equality is by type, and toString returns a name that differs from the object name.
         */
        object SmsNotSentEvent : ViewEvent() {
            override fun equals(other: Any?): Boolean = this === other || other is SmsNotSentEvent

            override fun hashCode(): Int = -1465692236

            override fun toString(): String = "ShowSmsCantSentDialog"
        }

        object AlreadyLoggedInEvent : ViewEvent() {
            override fun equals(other: Any?): Boolean = this === other || other is AlreadyLoggedInEvent

            override fun hashCode(): Int = -2133887176

            override fun toString(): String = "UserAlreadyHasLoginDialog"
        }

        object NumberBlockedEvent : ViewEvent() {
            override fun equals(other: Any?): Boolean = this === other || other is NumberBlockedEvent

            override fun hashCode(): Int = 482711712

            override fun toString(): String = "NumberCannotBeUsedDialog"
        }

        object CountrySelectorEvent : ViewEvent() {
            override fun equals(other: Any?): Boolean = this === other || other is CountrySelectorEvent

            override fun hashCode(): Int = 1465396814

            override fun toString(): String = "ToCountrySelector"
        }

        /**
         * A plain class without equals, so two events with equal fields still compare unequal.
         */
        class CodeSentEvent(
            val phone: String,
            val codeLength: Int,
            val codeDictionary: CodeDictionary
        ) : ViewEvent()
    }

    /**
     * StateFlow skips values equal to the current one, so setting Loading while already Loading
     * notifies no one.
     */
    sealed class ViewState {
        object LoadingState : EnterNumberViewModel.ViewState() {
            override fun equals(other: Any?): Boolean = this === other || other is LoadingState

            override fun hashCode(): Int = 1838593383

            override fun toString(): String = "Loading"
        }

        object IdleState : EnterNumberViewModel.ViewState() {
            override fun equals(other: Any?): Boolean = this === other || other is IdleState

            override fun hashCode(): Int = 1836110729

            override fun toString(): String = "Idle"
        }
    }
}
