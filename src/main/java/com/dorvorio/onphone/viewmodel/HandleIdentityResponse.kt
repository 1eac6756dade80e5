/*
 * Applies a freshly received identity to the view model: caches it, publishes its credit balance,
 * then decides onboarding follow-ups. eSIM onboarding and the subscription-number fetch each run
 * in their own coroutine in the view model scope, while deleting the onboarding number runs
 * inline.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import kotlinx.coroutines.launch

class HandleIdentityResponse(
  private val model: MyNumbersViewModel,
  private val identity: IdentityResponse
) {
  suspend fun run() {
    model.identityResponse = identity

    with(model) {
      credits.value = identity.credits

      val esimInfo = appRepository.getAuthEsimInfo()
      // Equal values qualify: credits 10 and price 10 start the eSIM onboarding, and missing eSIM
      // info skips it.
      if (esimInfo != null && identity.credits >= esimInfo.price) {
        viewModelScope.launch(createExceptionHandler()) { handleOnboardingEsim(esimInfo) }
      }
      if (identity.isSubscriptionActive && identity.canPurchaseSubscriptionNumber) {
        viewModelScope.launch(createExceptionHandler()) { getSubscriptionalNumberLambda() }
      }

      // This is the opposite of the previous condition, so an active subscription either fetches a
      // number or deletes the onboarding one.
      if (identity.isSubscriptionActive && !identity.canPurchaseSubscriptionNumber) {
        model.deleteOnboardingNumber()
      }
    }
  }
}
