/*
 * Call-recording paywall that posts its outcome through the same shared view model method as the
 * forwarding paywall. A purchase or the accept action posts true, and a cancel posts false.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.content.DialogInterface
import androidx.fragment.app.activityViewModels
import com.dorvorio.onphone.ui.dialog.BaseStandardPaywallFragment
import com.dorvorio.onphone.ui.screen.paywall.model.StandardPaywallType
import com.dorvorio.onphone.viewmodel.SharedToggleCallRecOrForwardingViewModel

class CallRecordingPaywallFragment : BaseStandardPaywallFragment() {

    private val sharedViewModel: SharedToggleCallRecOrForwardingViewModel by activityViewModels()

    override fun getPaywallType(): StandardPaywallType = StandardPaywallType.CALL_RECORDING

    override suspend fun onPurchaseCompleted() {
        // The result is posted before the base purchase handling runs.
        setRecordingEnabled(true)
        super.onPurchaseCompleted()
    }

    fun onPaywallDismissed() = setRecordingEnabled(false)
    fun setRecordingEnabled(enabled: Boolean) {
        sharedViewModel.setToggleCallRecOrForwardingResult(enabled)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Any cancel of the dialog reports false after the base cancel handling has run.
        setRecordingEnabled(false)
    }

    fun onAcceptClicked() {
        // Set before dismiss(), which does not go through onCancel, so the true result stands.
        setRecordingEnabled(true)
        dismiss()
    }

}
