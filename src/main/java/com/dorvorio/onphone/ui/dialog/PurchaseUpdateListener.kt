/*
 * Routes a billing library purchase callback to one of three paywall bottom sheets and passes on
 * the first purchase it reports. The owner is cast to the sheet type picked by kind, so the two
 * constructor arguments must agree. The result code is never read: an absent or empty purchase
 * list gives an error toast, otherwise the first purchase goes to that sheet's view model or
 * billing repository.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.showToastText
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * Shared purchase callback; [kind] selects the owner: 0 for [OnPhoneProAllPeriodsPaywallFragment],
 * 1 for [AuthSelectNumberPaywallBottomSheet], anything else for [AuthSelectNumberPaywallSingleBottomSheet].
 */
class PurchaseUpdateListener(
    private val owner: BottomSheetDialogFragment,
    private val kind: Int
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Kinds are tested as 0, then 1, then everything else, so any other value, including a
        // negative one, takes the single-number sheet path.
        if (kind != 0) {
            if (kind != 1) {
                // The cast throws ClassCastException if owner is not this sheet type.
                val owner = owner as AuthSelectNumberPaywallSingleBottomSheet
                // A null list and an empty list both yield null here, and any purchases after the
                // first are not forwarded.
                val firstPurchase = purchases?.firstOrNull()
                if (firstPurchase == null) {
                    owner.showToastText(owner.getString(R.string.general_error))
                } else {
                    owner.dismiss()
                    owner.viewModel.purchaseSubscription(firstPurchase, owner.args.extendNumber)
                }
                return
            }
            val selectNumberSheet = owner as AuthSelectNumberPaywallBottomSheet
            val firstPurchase = purchases?.firstOrNull()
            if (firstPurchase == null) {
                selectNumberSheet.showToastText(selectNumberSheet.getString(R.string.general_error))
            } else {
                selectNumberSheet.dismiss()
                selectNumberSheet.selectPriceViewModel.purchaseSubscription(firstPurchase, selectNumberSheet.navArgs.extendNumber)
            }
            return
        }
        val proPaywallFragment = owner as OnPhoneProAllPeriodsPaywallFragment
        val purchase = purchases?.firstOrNull()
        if (purchase == null) {
            proPaywallFragment.showToastText(proPaywallFragment.getString(R.string.general_error))
        } else {
            // Launched in the view lifecycle scope, so sending the purchase is cancelled if the
            // view is destroyed. Unlike the other kinds, this path does not dismiss the sheet.
            proPaywallFragment.viewLifecycleOwner.lifecycleScope.launch {
                proPaywallFragment.billingRepository.acknowledgePurchase(purchase, true)
            }
        }
    }
}
