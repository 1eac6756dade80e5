/*
 * Collects pairs of a billing result and a purchase list for the single-product paywall sheet.
 * When billing reports OK and the list is not empty, the purchases go to the sheet's
 * handlePurchases inside repeatOnLifecycle. That call does not return until the sheet's lifecycle
 * is destroyed, so each such emission keeps the collector suspended until then.
 */
package com.dorvorio.onphone.ui.dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class SinglePaywallPurchasesCollector<T> implements FlowCollector {
    public final AuthSelectNumberPaywallSingleBottomSheet sheet;

    public SinglePaywallPurchasesCollector(AuthSelectNumberPaywallSingleBottomSheet authSelectNumberPaywallSingleBottomSheet) {
        this.sheet = authSelectNumberPaywallSingleBottomSheet;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        Pair pair = (Pair) o;
        Object result;
        BillingResult billingResult = (BillingResult) pair.getFirst();
        List<Purchase> purchases = (List<Purchase>) pair.getSecond();
        // A null result, a code other than OK, or an empty list returns Unit at once and nothing
        // is handled.
        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !purchases.isEmpty()) {
            // Because CREATED is only left on destruction, the block runs one time for each
            // emission that passes the check.
            result = RepeatOnLifecycleKt.repeatOnLifecycle(this.sheet, Lifecycle.State.CREATED, (scope, continuation1) -> {
                this.sheet.handlePurchases(purchases);
                return Unit.INSTANCE;
            }, continuation);
            // The suspended marker is returned as is so suspension works; a finished result is
            // reported as Unit.
            if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                result = Unit.INSTANCE;
            }
        } else {
            result = Unit.INSTANCE;
        }
        return result;
    }
}
