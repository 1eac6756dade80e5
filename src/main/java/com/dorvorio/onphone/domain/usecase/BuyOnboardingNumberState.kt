/*
 * Outcomes of the onboarding number purchase: the bought number, a request for documents carrying
 * its auth info, or nothing to buy.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.AuthInfo

sealed interface BuyOnboardingNumberState {
    data class Congrats(val number: String) : BuyOnboardingNumberState
    data class NeedDocuments(val authInfo: AuthInfo) : BuyOnboardingNumberState
    object NoNeedToBuyAuthNumber : BuyOnboardingNumberState
}
