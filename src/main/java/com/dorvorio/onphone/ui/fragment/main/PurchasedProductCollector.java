/*
 * Collects lists of billing purchases and asks the my-numbers view model to acknowledge the
 * completed ones as products.
 */
package com.dorvorio.onphone.ui.fragment.main;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PurchasedProductCollector<T> implements FlowCollector {
    public final MyNumbersFragment fragment;

    public PurchasedProductCollector(MyNumbersFragment myNumbersFragment) {
        this.fragment = myNumbersFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Unchecked cast: the flow must emit a List of Purchase. An empty list does nothing.
        for (Purchase purchase : (List<Purchase>) value) {
            // Only purchases in the PURCHASED state are acknowledged, tagged "product"; all others
            // are skipped.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                this.fragment.getViewModel().acknowledgePurchase(purchase, "product");
            }
        }
        return Unit.INSTANCE;
    }
}
