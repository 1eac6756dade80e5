/*
 * Shows a non-cancelable Compose dialog built from a navigation-argument config and a
 * Koin-injected view model. While the view is resumed, the dialog collects view model actions and
 * turns them into fragment effects: launching a billing flow, dismissing, or navigating. On
 * dismiss it can clear a flag on the injected DialogHandler, which is shared state outside this
 * fragment.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavigation
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.dialog.core.BaseDialogErrorHandlerFragment
import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain.DialogHandler
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.viewmodel.newtopupbalance.TopUpBalanceViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopUpBalanceDialog : BaseDialogErrorHandlerFragment() {

    private val stateHolder by inject<DialogHandler>()
    private val billingRepository by inject<BillingRepository>()
    private val viewModel by viewModel<TopUpBalanceViewModel>()
    private val navArgs by navArgs<TopUpBalanceArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setCancelable(false)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs on the view lifecycle scope and stops whenever the view drops below
            // RESUMED, so actions are handled only while the dialog is in the foreground, and
            // collection restarts on each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.actionsFlow.collect(EventCollector())
            }
        }

        return content {
            OnPhoneTheme(false, false) {
                // The trailing lambda is the screen's own close callback; it closes the dialog
                // directly without going through the view model.
                TopUpBalanceScreen(navArgs.config, viewModel) {
                    dismiss()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The shared isShowing flag is cleared only when the arguments ask for it; otherwise it
        // keeps whatever value it had after the dialog closes.
        if (navArgs.resetOnDismiss) {
            stateHolder.isShowing = false
        }
    }

    /**
     * Back presses and outside taps never close the dialog (the dialog reads the flag that
     * onCreateView sets, not this getter), so it closes only through the screen's callback or a
     * Dismiss action.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    /**
     * The collector is an inner class so that it can call the fragment's dismiss, requireActivity
     * and findNavController.
     */
    private inner class EventCollector : FlowCollector<TopUpBalanceViewModel.Action> {
        override suspend fun emit(value: TopUpBalanceViewModel.Action) {
            when (value) {
                is TopUpBalanceViewModel.Action.LaunchBilling -> {
                    // If billingClient is null, the LaunchBilling action is dropped and nothing is
                    // shown.
                    billingRepository.billingClient?.let {
                        it.launchBillingFlow(requireActivity(), value.product)
                    }
                }

                TopUpBalanceViewModel.Action.Dismiss -> dismiss()
                TopUpBalanceViewModel.Action.Subscribe -> {
                    navigateTo(
                        findNavController(),
                        AppNavigation.navigate()
                    )
                }
            }
        }
    }

    companion object
}
