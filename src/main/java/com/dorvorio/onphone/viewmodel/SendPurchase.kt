/*
 * Finishes a billing purchase, then asks the onboarding use case for the number-purchase outcome
 * and turns it into a one-shot UI event. The billing call always runs before the use case.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberState
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.UiEvent
import com.android.billingclient.api.Purchase

internal suspend fun RecentsVersionTwoViewModel.sendPurchase(type: String, purchase: Purchase) {
        // Only the exact string "subscription" is acknowledged; every other type, unknown ones
        // included, is consumed.
        when (type) {
            "subscription" -> billingRepository.acknowledgePurchase(purchase, false)
            else -> billingRepository.consumePurchase(
                purchase,
                false
            )
        }

        // States other than NeedDocuments and Congrats emit no event.
        when (val state = buyOnboardingUseCase.execute()) {
            is BuyOnboardingNumberState.NeedDocuments -> {
                _event.emit(UiEvent.GetNumber(state.authInfo))
            }
            is BuyOnboardingNumberState.Congrats -> {
                _event.emit(UiEvent.CongratsSubscriptionNumber(state.number))
            }
            else -> {
            }
        }
    }
