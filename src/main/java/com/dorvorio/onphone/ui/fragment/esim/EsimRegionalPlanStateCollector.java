/*
 * Turns regional-plan UI events into navigation. A SelectPlan event opens the plan-selection
 * screen for the event's code, with false and -1 as the other two arguments. Any other event is
 * ignored.
 */
package com.dorvorio.onphone.ui.fragment.esim;

import com.dorvorio.onphone.AppNavDirections;
import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
import com.dorvorio.onphone.utils.extensions.NavigateSafelyKt;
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
        // Holds the built action, which is assigned only on the SelectPlan path.
        AppNavDirections.EsimSelectPlanAction actionEsimRegionalPlanToEsimSelectPlan;
        EsimRegionalPlanViewModel.UiEvent event = (EsimRegionalPlanViewModel.UiEvent) value;
        if (event instanceof EsimRegionalPlanViewModel.UiEvent.SelectPlan) {
            // The flag and the plan id take the action's defaults.
            actionEsimRegionalPlanToEsimSelectPlan = AppNavDirections.INSTANCE.getActions().esimSelectPlanAction(((EsimRegionalPlanViewModel.UiEvent.SelectPlan) event).getCode(), false, -1);
            // Gets the fragment's NavController through the navController extension and passes the
            // action to navigateSafely.
            NavigateSafelyKt.navigateSafely(FragmentExtensionsKt.navController(this.fragment), actionEsimRegionalPlanToEsimSelectPlan);
        }
        return Unit.INSTANCE;
    }
}
