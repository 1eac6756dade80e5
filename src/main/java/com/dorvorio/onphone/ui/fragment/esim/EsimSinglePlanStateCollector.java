/*
 * Turns single-plan actions into navigation. A SelectPlan action opens the plan-selection screen
 * for its code, with false and -1 as the other two arguments. Any other action is ignored.
 */
package com.dorvorio.onphone.ui.fragment.esim;

import com.dorvorio.onphone.AppNavDirections;
import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
import com.dorvorio.onphone.utils.extensions.NavigateSafelyKt;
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
        // Holds the built action, which is assigned only on the SelectPlan path.
        AppNavDirections.EsimSelectPlanAction actionEsimSinglePlanToEsimSelectPlan;
        EsimSinglePlanViewModel.PlanAction action = (EsimSinglePlanViewModel.PlanAction) value;
        if (action instanceof EsimSinglePlanViewModel.PlanAction.SelectPlan) {
            // The flag and the plan id take the action's defaults.
            actionEsimSinglePlanToEsimSelectPlan = AppNavDirections.INSTANCE.getActions().esimSelectPlanAction(((EsimSinglePlanViewModel.PlanAction.SelectPlan) action).getCode(), false, -1);
            // Gets the fragment's NavController through the navController extension and passes the
            // action to navigateSafely.
            NavigateSafelyKt.navigateSafely(FragmentExtensionsKt.navController(this.fragment), actionEsimSinglePlanToEsimSelectPlan);
        }
        return Unit.INSTANCE;
    }
}
