/*
 * Turns country-list events into navigation. A SelectPlan event opens the plan-selection screen
 * for the event's country code. Any other event is ignored.
 */
package com.dorvorio.onphone.ui.fragment.esim;

import com.dorvorio.onphone.AppNavDirections;
import androidx.navigation.fragment.NavHostFragment;
import com.dorvorio.onphone.utils.extensions.NavigateSafelyKt;
import com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EsimCountriesStateCollector<T> implements FlowCollector {
    public final EsimCountriesFragment fragment;

    public EsimCountriesStateCollector(EsimCountriesFragment esimCountriesFragment) {
        this.fragment = esimCountriesFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        EsimCountriesViewModel.CountriesEvent event = (EsimCountriesViewModel.CountriesEvent) value;
        // Only SelectPlan events act; every other event returns without effect.
        if (event instanceof EsimCountriesViewModel.CountriesEvent.SelectPlan) {
            // The country code is the only data taken from the event; the isCustom nav argument is
            // read anew on each emission.
            String countryCode = ((EsimCountriesViewModel.CountriesEvent.SelectPlan) event).getCountryCode();
            // The plan is expanded unless the list was opened for a custom eSIM.
            AppNavDirections.EsimSelectPlanAction action = new AppNavDirections.EsimSelectPlanAction(countryCode, !this.fragment.getNavArgs().isCustom(), -1);
            // Navigates from this fragment's own NavController, found through NavHostFragment, by
            // way of navigateSafely.
            NavigateSafelyKt.navigateSafely(NavHostFragment.findNavController(this.fragment), action);
        }
        return Unit.INSTANCE;
    }
}
