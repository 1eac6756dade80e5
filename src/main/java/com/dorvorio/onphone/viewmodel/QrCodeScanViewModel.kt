/*
 * Approves a scanned user code and reports the result as one-shot events, toggling the shared
 * baseProgress flag. Creation triggers one getIdentity.onlyFromApi call, separate from approval.
 * Every path through approveUserCode ends with progress cleared.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.error.UserCodeError
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class QrCodeScanViewModel(
    private val dataAndStorageUseCase: DataAndStorageUseCase,
    private val getIdentity: GetIdentity
) : BaseViewModel() {

    sealed class QrCodeEvent {
        data object ToDataAndStorage : QrCodeEvent()
        data object ShowCodeNotExistOrExpiredError : QrCodeEvent()
        data object UnknownError : QrCodeEvent()
    }

    /**
     * With no replay, events emitted while no screen collects are lost.
     */
    private val _events = MutableSharedFlow<QrCodeEvent>()
    val events = _events.asSharedFlow()

    init {
        viewModelScope.launch(createExceptionHandler()) {
            getIdentity.onlyFromApi()
        }
    }

    fun approveUserCode(code: String) {
        baseProgress.value = true

        viewModelScope.launch(createExceptionHandler()) {
            try {
                dataAndStorageUseCase.approveUserCode(code)

                // Progress stays true through this 4000 ms pause, so a successful approval keeps
                // the spinner up for at least four seconds.
                delay(4000L)
                _events.emit(QrCodeEvent.ToDataAndStorage)

                baseProgress.value = false
            } catch (e: Exception) {
                // The expired event needs a BadRequestException with a UserCodeError body and
                // exactly this code. Any other exception, body or code falls through to
                // UnknownError.
                if(e is BadRequestException) {
                    val error = e.errorBody

                    if(error is UserCodeError) {
                        if(error.code != null && error.code == "error.code_identity_not_exist_or_expired") {
                            _events.emit(QrCodeEvent.ShowCodeNotExistOrExpiredError)
                            baseProgress.value = false
                            return@launch
                        }
                    }
                }

                _events.emit(QrCodeEvent.UnknownError)
                baseProgress.value = false
            }
        }
    }
}
