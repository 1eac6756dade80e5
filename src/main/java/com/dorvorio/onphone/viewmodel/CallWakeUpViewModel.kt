/*
 * Loads the caller's display details and starts the incoming-call service for a wake-up call
 * screen. A default, empty state is emitted when the view model is created. loadContactByNumber
 * later replaces it with the contact's name and photo and the selected SIM number.
 * startCallService turns fragment params into a call state and hands it to the call service. Both
 * flows are shared flows without replay, so a collector that subscribes after an emission does not
 * receive that value.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.managers.call.CallServiceManager
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.utils.AudioCallUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallWakeUpViewModel(
    private val getSelectedNumber: GetSelectedNumber,
    private val callServiceManager: CallServiceManager,
    private val audioCallStatusProvider: CallActiveChecker,
    private val getContactFromNumber: GetContactFromNumber,
) : BaseViewModel() {

    private val mutableState = MutableSharedFlow<CallWakeUpState>()
    val state = mutableState.asSharedFlow()

    private val mutableCallStarted = MutableSharedFlow<Boolean>()
    val callStarted = mutableCallStarted.asSharedFlow()

    init {
        viewModelScope.launch {
            mutableState.emit(CallWakeUpState())
        }
    }

    fun loadContactByNumber(contactNumber: String) {
        viewModelScope.launch(createExceptionHandler()) {
            val userInfo = getContactFromNumber.invoke(contactNumber)
            // A missing selected number becomes an empty string rather than null, matching the
            // state's defaults.
            val selectedSimNumber = getSelectedNumber.execute()?.number.orEmpty()
            // An unknown contact leaves the name empty and the avatar null.
            val contactName = userInfo?.fullName.orEmpty()
            val contactImageUri = userInfo?.photoUri
            withContext(Dispatchers.Main) {
                mutableState.emit(CallWakeUpState(contactName, selectedSimNumber, contactImageUri))
            }
        }
    }

    fun startCallService(params: AudioCallFragmentParams) {
        viewModelScope.launch(createExceptionHandler()) {
            val callState = AudioCallUtils.toCallState(params)

            // Only start the service when no call is already running
            val activeCallExists = audioCallStatusProvider.isCallActive()
            // The service is skipped when a call is already active or when the params do not map
            // to a call state.
            if (!activeCallExists && callState != null) {
                callServiceManager.connectIncomingCall(callState)
            }

            // This is emitted even when the service was skipped, so the screen moves on in every
            // non-failing case.
            mutableCallStarted.emit(true)
        }
    }

    //MARK: State data class
    data class CallWakeUpState(
        val userName: String = "",
        val selectedNumber: String = "",
        val avatarUri: Uri? = null,
    )

}
