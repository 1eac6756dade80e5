/*
 * Collects lists of billing product details for the paywall. Each list is handed, together with
 * the paywall's current binding, to the paywall's handler on the main thread. The binding is read
 * once per emission, and if it is null that list is dropped.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvorio.onphone.databinding.OnboardingBinding;
import com.dorvorio.onphone.utils.extensions.CoroutinesExtensionsKt;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProductDetailsCollector<T> implements FlowCollector {
    public final AuthSelectNumberPaywall paywall;

    public ProductDetailsCollector(AuthSelectNumberPaywall authSelectNumberPaywall) {
        this.paywall = authSelectNumberPaywall;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Unchecked cast: the flow must emit a List of ProductDetails.
        List<ProductDetails> productsDetailsList = (List<ProductDetails>) value;
        OnboardingBinding binding = this.paywall.binding;
        if (binding != null) {
            // Shows the product prices on the main thread once the binding is available
            CoroutinesExtensionsKt.launchMain(LifecycleOwnerKt.getLifecycleScope(this.paywall), continuation1 -> {
                this.paywall.handleConnectProductDetails(productsDetailsList, binding);
                return Unit.INSTANCE;
            });
        }
        // Returns at once, without waiting for the launched main-thread work.
        return Unit.INSTANCE;
    }
}
