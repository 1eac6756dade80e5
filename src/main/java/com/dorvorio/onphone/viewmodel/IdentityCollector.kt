/*
 * Reacts to account identity updates from IdentityFlow, handling a value only after it has stayed
 * unchanged for 1000 ms. Each handled identity is stored on the ViewModel and its credits are
 * published. It may then start the onboarding eSIM purchase or the subscription number flow, or
 * clear the subscription state.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.utils.extensions.launchIO
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class IdentityCollector(
    private val identityFlow: IdentityFlow,
    private val viewModel: MyNumbersViewModel
) {
    @OptIn(FlowPreview::class)
    suspend fun run() {
        identityFlow.get().debounce(1000).collectLatest { identity ->
            viewModel.identity = identity
            viewModel.creditsLiveData.value = identity.credits
            val info = viewModel.authStorage.currentEsimInfo()
            if (info != null && identity.credits >= info.price) {
                // Launched on viewModelScope rather than inside the collector, so collectLatest
                // cancelling this block for a newer identity does not cancel a purchase that has
                // already started.
                viewModel.viewModelScope.launch(viewModel.createExceptionHandler()) {
                    OnboardingEsimTask(viewModel, info).run()
                }
            }
            if (identity.isSubscriptionActive && identity.canPurchaseSubscriptionNumber) {
                launchIO(
                    viewModel.viewModelScope,
                    viewModel.createExceptionHandler()
                ) {
                    SubscriptionalNumberTask(viewModel).run()
                }
            }
            if (identity.isSubscriptionActive && !identity.canPurchaseSubscriptionNumber) {
                viewModel.clearSubscriptionState()
            }
        }
    }
}
