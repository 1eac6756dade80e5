package com.dorvorio.onphone.ui.fragment.paywall

import android.content.DialogInterface
import androidx.fragment.app.activityViewModels
import com.dorvorio.onphone.ui.dialog.BaseStandardPaywallFragment
import com.dorvorio.onphone.ui.screen.paywall.model.StandardPaywallType
import com.dorvorio.onphone.viewmodel.SharedToggleCallRecOrForwardingViewModel
import unnamed.PurchaseResult

class CallForwardingPaywallFragment : BaseStandardPaywallFragment() {

    /**
     * Activity-scoped, so the toggle state set here reaches other fragments of the same activity.
     */
    private val sharedViewModel: SharedToggleCallRecOrForwardingViewModel by activityViewModels()

    override val paywallType: StandardPaywallType
        get() = StandardPaywallType.CALL_FORWARDING

    /**
     * The forwarding toggle is switched on before the base class handles the purchase.
     */
    override fun onPurchaseCompleted(result: PurchaseResult.Purchased) {
        setForwardingEnabled(true)
        super.onPurchaseCompleted(result)
    }

    /**
     * Dismissal and cancel both switch the forwarding toggle back off.
     */
    override fun onPaywallDismissed() = setForwardingEnabled(false)
    fun setForwardingEnabled(enabled: Boolean) {
        sharedViewModel.setToggleEnabled(
            enabled,
            SharedToggleCallRecOrForwardingViewModel.Type.FORWARDING
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setForwardingEnabled(false)
    }

    override fun onAcceptClicked() {
        setForwardingEnabled(true)
        m()
    }

}
