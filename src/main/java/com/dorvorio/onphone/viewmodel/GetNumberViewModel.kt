/*
 * Runs the purchase of one number, fixed at construction with its type and provider, and reports
 * the outcome as one-shot navigation events plus a loading flag. A click first fetches the
 * identity and, only if it allows buying a subscription number, calls the purchase use case with
 * any regulation parameters. A BadRequestException is turned into a navigation choice based on the
 * error body, the login state, the stored auth info and VIP status. A successful purchase emits
 * PurchaseComplete.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.isAny
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.utils.extensions.isNumberUnavailable
import com.dorvorio.onphone.viewmodel.GetNumberViewModel.GetNumberEvent.CantBuyNumberDialog
import com.dorvorio.onphone.viewmodel.GetNumberViewModel.GetNumberEvent.GetRegulatedNumber
import com.dorvorio.onphone.viewmodel.GetNumberViewModel.GetNumberEvent.PurchaseComplete
import com.dorvorio.onphone.viewmodel.GetNumberViewModel.GetNumberEvent.ToCoinsFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class GetNumberViewModel(
    private val number: String,
    private val numberType: NumberType,
    private val provider: String,
    private val getIdentity: GetIdentity,
    private val getSubscriptionalNumber: GetSubscriptionalNumber,
    private val appRepository: AppRepository
) : BaseViewModel() {

    /**
     * Each case carries what its screen needs; auth info is null when it comes from a path without
     * stored auth info.
     */
    sealed class GetNumberEvent {
        data class ToCoinsFragment(val authInfo: AuthInfo? = null) : GetNumberEvent()
        data class CantBuyNumberDialog(val authInfo: AuthInfo) : GetNumberEvent()
        data class GetRegulatedNumber(val authInfo: AuthInfo? = null) : GetNumberEvent()
        data class PurchaseComplete(val isEmailEmpty: Boolean) : GetNumberEvent()
    }

    /**
     * With the default settings there is no replay, so an event emitted while nothing is
     * collecting is lost rather than delivered later.
     */
    private val mutableEvents = MutableSharedFlow<GetNumberEvent>()
    val events: SharedFlow<GetNumberEvent> = mutableEvents.asSharedFlow()

    /**
     * Kept as a StateFlow inside the class and exposed as LiveData to the UI.
     */
    private val isLoading = MutableStateFlow(false)
    val isLoadingData: LiveData<Boolean> = isLoading.asLiveData()

    fun onGetNumberClick(
        isLoggedIn: Boolean,
        regulations: Regulations,
        bypassRegulations: Boolean,
        regulationParams: RegulationParams?
    ) {
        viewModelScope.launch(createExceptionHandler()) {
            val identity = getIdentity.onlyFromApi()
            // A null identity is treated like one that cannot buy, so both lead to ToCoinsFragment
            // with no auth info.
            if (identity?.canPurchaseSubscriptionNumber == true) {
                isLoading.emit(true)
                // A BadRequestException becomes false after a navigation event is emitted. Other
                // exceptions clear loading and go to the exception handler.
                val isPurchased = try {
                    // The use case's result becomes isPurchased; only a BadRequestException is
                    // caught here and mapped to false.
                    getSubscriptionalNumber.execute(
                        number,
                        numberType,
                        provider,
                        regulationParams?.addressId,
                        regulationParams?.endUserId,
                        regulationParams?.documentsIds,
                        regulationParams?.endUserType
                    )
                } catch (e: BadRequestException) {
                    isLoading.emit(false)

                    Timber.d("getNumberClick error: $e, body: ${e.errorBody}")
                    val error = e.errorBody as? BuyNumberError

                    // An unavailable number gets no navigation event here and is passed to
                    // handleException instead.
                    if (error != null && error.isNumberUnavailable()) {
                        handleException(e)
                    } else {
                        val persistedAuthInfo = appRepository.getAuthInfo()

                        // For example, a logged-out user with some regulations and no bypass gets
                        // GetRegulatedNumber without auth info; the same user with the bypass set
                        // gets ToCoinsFragment.
                        if (!isLoggedIn || persistedAuthInfo == null) {
                            // Not logged in or no stored auth info
                            if (!isLoggedIn && regulations.isAny() && !bypassRegulations) {
                                mutableEvents.emit(GetRegulatedNumber())
                            } else {
                                mutableEvents.emit(ToCoinsFragment())
                            }
                        } else if (persistedAuthInfo.isVip) {
                            // Logged in with VIP status
                            mutableEvents.emit(ToCoinsFragment(persistedAuthInfo))
                        } else {
                            // Logged in without VIP status
                            val hasRequiredParams = error != null && (
                                (error.endUserId == "error.endUserId_required") ||
                                    (error.documentsIds == "error.documentsIds_required") ||
                                    (error.addressId == "error.addressId_required"))
                            if (hasRequiredParams) {
                                mutableEvents.emit(GetRegulatedNumber(persistedAuthInfo))
                            } else {
                                mutableEvents.emit(CantBuyNumberDialog(persistedAuthInfo))
                            }
                        }
                    }
                    false
                } finally {
                    // Runs on every path, including exceptions that are not caught here, so
                    // loading is cleared before the exception handler sees the failure.
                    isLoading.value = false
                }
                isLoading.emit(false)
                if (isPurchased) {
                    // The flag tells the completion screen whether the identity has no email, null
                    // or empty counting alike.
                    val isEmailEmpty = identity?.email.isNullOrEmpty()
                    mutableEvents.emit(PurchaseComplete(isEmailEmpty))
                }
            } else {
                mutableEvents.emit(ToCoinsFragment())
            }
        }
    }
}
