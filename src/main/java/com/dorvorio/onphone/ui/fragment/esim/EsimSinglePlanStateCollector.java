package com.dorvorio.onphone.ui.fragment.esim;

import com.dorvorio.onphone.AppNavDirections;
import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
import com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EsimSinglePlanStateCollector<T> implements FlowCollector {
    public final EsimSinglePlanFragment fragment;

    public EsimSinglePlanStateCollector(EsimSinglePlanFragment esimSinglePlanFragment) {
        this.fragment = esimSinglePlanFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        AppNavDirections.EsimSelectPlanAction actionEsimSinglePlanToEsimSelectPlan;
        EsimSinglePlanViewModel.PlanAction action = (EsimSinglePlanViewModel.PlanAction) value;
        // Only SelectPlan actions navigate; all others pass through.
        if (action instanceof EsimSinglePlanViewModel.PlanAction.SelectPlan) {
            // Mask 6 sets bits 1 and 2, so under Kotlin's $default convention the flag and the
            // last parameter take their defaults and the false given here is not applied.
            actionEsimSinglePlanToEsimSelectPlan = AppNavDirections.ActionFactory.esimSelectPlanAction$default(AppNavDirections.actions, ((EsimSinglePlanViewModel.PlanAction.SelectPlan) action).code, false, 6);
            com.melbevex.sdk.internal.messaging.l.w(FragmentExtensionsKt.findNavController(this.fragment), actionEsimSinglePlanToEsimSelectPlan);
        }
        return Unit.INSTANCE;
    }
}
