/*
 * Shows the standard paywall as a Compose screen on top of BasePaywallBottomSheetFragment and
 * reacts to one-shot effects from a Koin-provided StandardPaywallViewModel. Subclasses supply only
 * getPaywallType, and the paywall source, its screen name in the shown event and the restore
 * delegate are all derived from it and from the view model. Once the view exists, it logs the
 * shown event, hands the view model to the base observer, and then collects uiEffect while
 * resumed. An error resets the purchase flag and opens an error dialog, a message opens a notify
 * dialog, and a success calls the overridable onPurchaseCompleted.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.data.repository.AnalyticsRepository
import com.dorvorio.onphone.ui.fragment.paywall.core.BasePaywallBottomSheetFragment
import com.dorvorio.onphone.ui.screen.paywall.model.StandardPaywallType
import com.dorvorio.onphone.viewmodel.paywall.StandardPaywallViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdsPaywallSource
import unnamed.AiPaywallSource
import unnamed.AnalyticsParams
import unnamed.CallForwardingPaywallSource
import unnamed.CallRecordingPaywallSource
import unnamed.CheckInPaywallSource
import unnamed.MainPaywallSource
import unnamed.PaywallSource
import unnamed.withReusedComposition
import com.dorvorio.onphone.ui.compose.OnPhoneTheme

abstract class BaseStandardPaywallFragment : BasePaywallBottomSheetFragment() {

    override fun showSubscriptionDetails() {
        viewModel.repository.showSubscriptionDetails()
    }

    /**
     * The when has no else branch, so every StandardPaywallType case must be mapped here. The
     * result's screenName labels the shown event in onViewCreated.
     */
    override fun getPaywallSource(): PaywallSource {
        return when (getPaywallType()) {
            StandardPaywallType.MAIN -> MainPaywallSource

            StandardPaywallType.CALL_FORWARDING -> CallForwardingPaywallSource

            StandardPaywallType.CALL_RECORDING -> CallRecordingPaywallSource

            StandardPaywallType.ADS -> AdsPaywallSource

            StandardPaywallType.CHECK_IN_PAYWALL -> CheckInPaywallSource

            StandardPaywallType.AI_PAYWALL -> AiPaywallSource
        }
    }

    override fun getRestoreDelegate() = viewModel.progressDelegate

    /**
     * The Koin delegate resolves lazily on first access, so the overrides above only create the
     * view model when the base class first calls them.
     */
    val viewModel: StandardPaywallViewModel by viewModel()

    /**
     * This must already return a valid type by onViewCreated, because getPaywallSource is called
     * there to log the event.
     */
    abstract fun getPaywallType(): StandardPaywallType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = withReusedComposition {
        OnPhoneTheme {
            StandardPaywallScreen(
                viewModel = viewModel,
                onCloseClick = ::onCloseClick,
                onProductClick = ::onProductClick,
                onRestoreClick = { viewModel.onRestorePurchase() }
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The base setup runs before the event is logged and the observers are attached.
        super.onViewCreated(view, savedInstanceState)

        (subscriptionRepository.value as AnalyticsRepository).logEvent(
            "paywall_main_screen_shown",
            AnalyticsParams(getPaywallSource().screenName),
            null
        )

        observeViewModel(viewModel)
        val uiEffect = viewModel.uiEffect
        val lifecycleOwner = viewLifecycleOwner
        // repeatOnLifecycle(RESUMED) cancels the collector when the view leaves the resumed state
        // and starts a new one when it returns, so effects are handled only while the paywall is
        // in front.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                uiEffect.collect { effect ->
                    when (effect) {
                        is StandardPaywallUiEffect.ShowDebugLogs -> {
                            hasStartPurchase = false
                            showPaywallErrorDialog(effect.error)
                        }

                        is StandardPaywallUiEffect.ShowNotifyDialog ->
                            showNotifyDialog(effect.message)

                        // This runs inside collect, so a suspending override holds back later
                        // effects until it returns.
                        StandardPaywallUiEffect.PURCHASE_SUCCESS -> {
                            onPurchaseCompleted()
                        }
                    }
                }
            }
        }
    }

    /**
     * The default closes the paywall. Overrides should call super after their own work, as
     * StandardPaywallFragment does.
     */
    open suspend fun onPurchaseCompleted() {
        this.dismiss()
    }
}
