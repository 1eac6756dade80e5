/*
 * Collects lists of billing purchases and asks the my-numbers view model to acknowledge, as
 * subscriptions, those not yet acknowledged.
 */
package com.dorvorio.onphone.ui.fragment.main;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UnacknowledgedSubscriptionCollector<T> implements FlowCollector {
    public final MyNumbersFragment fragment;

    public UnacknowledgedSubscriptionCollector(MyNumbersFragment myNumbersFragment) {
        this.fragment = myNumbersFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Unchecked cast: the flow must emit a List of Purchase. Unlike the product collector,
        // this one does not check purchase state.
        for (Purchase purchase : (List<Purchase>) value) {
            // Each purchase not yet acknowledged is acknowledged as "subscription"; an empty list
            // does nothing.
            if (!purchase.isAcknowledged()) {
                this.fragment.getViewModel().acknowledgePurchase(purchase, "subscription");
            }
        }
        return Unit.INSTANCE;
    }
}
