/*
 * Collects product-details lists for the select-number paywall sheet. Each list is handed,
 * together with the sheet's current view binding, to the sheet's handler inside a coroutine
 * launched by launchMain in the sheet's lifecycle scope.
 */
package com.dorvorio.onphone.ui.dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvorio.onphone.databinding.AuthSelectNumberPaywallBinding;
import com.dorvorio.onphone.utils.extensions.CoroutinesExtensionsKt;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PaywallProductDetailsCollector<T> implements FlowCollector {
    public final AuthSelectNumberPaywallBottomSheet sheet;

    public PaywallProductDetailsCollector(AuthSelectNumberPaywallBottomSheet authSelectNumberPaywallBottomSheet) {
        this.sheet = authSelectNumberPaywallBottomSheet;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List<ProductDetails> list = (List<ProductDetails>) value;
        AuthSelectNumberPaywallBinding onboardingPagerBinding = sheet.binding;
        // A null binding means the sheet has no views to fill, so this emission is dropped; the
        // collector does not queue it for later.
        if (onboardingPagerBinding != null) {
            // The binding captured above is what the handler receives; it is not read from the
            // sheet again when the block runs.
            CoroutinesExtensionsKt.launchMain(LifecycleOwnerKt.getLifecycleScope(sheet), continuation1 -> {
                sheet.handleConnectProductDetails(list, onboardingPagerBinding);
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }
}
