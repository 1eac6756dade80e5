package com.dorvorio.onphone.ui.fragment.esim;

import com.dorvorio.onphone.AppNavDirections;
import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
import com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EsimRegionalPlanStateCollector<T> implements FlowCollector {
    public final EsimRegionalPlanFragment fragment;

    public EsimRegionalPlanStateCollector(EsimRegionalPlanFragment esimRegionalPlanFragment) {
        this.fragment = esimRegionalPlanFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        AppNavDirections.EsimSelectPlanAction actionEsimRegionalPlanToEsimSelectPlan;
        EsimRegionalPlanViewModel.UiEvent event = (EsimRegionalPlanViewModel.UiEvent) value;
        // Only SelectPlan events navigate; all others pass through.
        if (event instanceof EsimRegionalPlanViewModel.UiEvent.SelectPlan) {
            // Mask 6 sets bits 1 and 2, so under Kotlin's $default convention the flag and the
            // last parameter take their defaults and the false given here is not applied.
            actionEsimRegionalPlanToEsimSelectPlan = AppNavDirections.ActionFactory.esimSelectPlanAction$default(AppNavDirections.actions, ((EsimRegionalPlanViewModel.UiEvent.SelectPlan) event).code, false, 6);
            com.melbevex.sdk.internal.messaging.l.w(FragmentExtensionsKt.findNavController(this.fragment), actionEsimRegionalPlanToEsimSelectPlan);
        }
        return Unit.INSTANCE;
    }
}
