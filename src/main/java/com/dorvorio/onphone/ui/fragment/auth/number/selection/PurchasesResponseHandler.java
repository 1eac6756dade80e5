/*
 * Handles the billing client's answer to a purchase query on the paywall. The first purchase found
 * is passed on to continue authentication with its product and order id. An empty result tells the
 * user there is nothing to restore.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final AuthSelectNumberPaywall paywall;

    public PurchasesResponseHandler(AuthSelectNumberPaywall authSelectNumberPaywall) {
        this.paywall = authSelectNumberPaywall;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        // Only the first purchase is used, and firstOrNull also covers an empty list.
        Purchase purchase = CollectionsKt.firstOrNull(list);
        if (purchase == null) {
            // The toast is shown only while the paywall is visible; otherwise the empty result is
            // dropped silently.
            if (this.paywall.isVisible()) {
                FragmentExtensionsKt.showToastText(this.paywall, this.paywall.getString(R.string.nothing_to_restore));
                return;
            }
            return;
        }
        // A restored purchase: its auth info is not saved again.
        this.paywall.proceedWithAuth(purchase.getProducts().get(0), purchase.getOrderId(), true);
    }
}
