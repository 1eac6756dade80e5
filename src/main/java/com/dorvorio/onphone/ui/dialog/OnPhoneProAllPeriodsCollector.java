/*
 * Collects emitted lists of billing product details and passes each list to the all-periods
 * paywall fragment. The fragment's handler runs in a coroutine started by launchMain in the
 * fragment's lifecycle scope.
 */
package com.dorvorio.onphone.ui.dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvorio.onphone.utils.extensions.CoroutinesExtensionsKt;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class OnPhoneProAllPeriodsCollector<T> implements FlowCollector {
    public final OnPhoneProAllPeriodsPaywallFragment fragment;

    public OnPhoneProAllPeriodsCollector(OnPhoneProAllPeriodsPaywallFragment onPhoneProAllPeriodsPaywallFragment) {
        this.fragment = onPhoneProAllPeriodsPaywallFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List<ProductDetails> list = (List<ProductDetails>) value;
        // emit returns Unit right after launching, so the flow never waits for
        // handleConnectProductDetails. The launched work is cancelled when the fragment's
        // lifecycle is destroyed.
        CoroutinesExtensionsKt.launchMain(LifecycleOwnerKt.getLifecycleScope(fragment), continuation1 -> fragment.handleConnectProductDetails(list, continuation1));
        return Unit.INSTANCE;
    }
}
