package com.dorvorio.onphone.ui.fragment.auth.number.selection;

import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.collections.y;

public final class PurchasesResponseHandler implements com.android.billingclient.api.n {
    public final AuthSelectNumberPaywall paywall;

    public PurchasesResponseHandler(AuthSelectNumberPaywall authSelectNumberPaywall) {
        this.paywall = authSelectNumberPaywall;
    }

    @Override
    public void b(com.android.billingclient.api.g result, List list) {
        // Only one purchase from the list is used; a null result means there is nothing to proceed
        // with.
        Purchase purchase = (Purchase) y.I(list);
        if (purchase == null) {
            // The failure toast appears only while the paywall is visible; otherwise the result is
            // dropped silently.
            if (this.paywall.isVisible()) {
                FragmentExtensionsKt.toast(this.paywall, FragmentExtensionsKt.stringOf(this.paywall, 2132018067));
                return;
            }
            return;
        }
        AuthSelectNumberPaywall.proceedWithAuth$default(this.paywall, purchase.a(), purchase.c(), false, 4);
    }
}
