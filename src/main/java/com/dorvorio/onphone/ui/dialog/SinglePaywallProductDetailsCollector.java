package com.dorvorio.onphone.ui.dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvorio.onphone.databinding.OnboardingPagerBinding;
import com.dorvorio.onphone.utils.extensions.CoroutinesExtensionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes each list of product details to the single-offer paywall sheet.
 */
public final class SinglePaywallProductDetailsCollector<T> implements FlowCollector {
    public final AuthSelectNumberPaywallSingleBottomSheet sheet;

    public SinglePaywallProductDetailsCollector(AuthSelectNumberPaywallSingleBottomSheet authSelectNumberPaywallSingleBottomSheet) {
        this.sheet = authSelectNumberPaywallSingleBottomSheet;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        AuthSelectNumberPaywallSingleBottomSheet authSelectNumberPaywallSingleBottomSheet = this.sheet;
        OnboardingPagerBinding onboardingPagerBinding = authSelectNumberPaywallSingleBottomSheet.binding;
        // A null binding means the sheet has no view, so that list is dropped, not queued.
        if (onboardingPagerBinding != null) {
            // Runs on the main thread in the sheet's lifecycle scope, so the work ends when the
            // sheet is destroyed.
            CoroutinesExtensionsKt.launchMain(LifecycleOwnerKt.getLifecycleScope(authSelectNumberPaywallSingleBottomSheet), new AuthSelectNumberPaywallSingleBottomSheet$handleConnectProductDetails$1(list, onboardingPagerBinding, authSelectNumberPaywallSingleBottomSheet, null));
        }
        return Unit.INSTANCE;
    }
}
