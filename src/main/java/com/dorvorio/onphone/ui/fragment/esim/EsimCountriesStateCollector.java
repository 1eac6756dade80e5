package com.dorvorio.onphone.ui.fragment.esim;

import com.dorvorio.onphone.AppNavDirections;
import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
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
        // Every other event type is ignored.
        if (event instanceof EsimCountriesViewModel.CountriesEvent.SelectPlan) {
            AppNavDirections.ActionFactory actionFactory = AppNavDirections.actions;
            String countryCode = ((EsimCountriesViewModel.CountriesEvent.SelectPlan) event).countryCode;
            // The flag is the inverse of the isCustom nav argument. Under Kotlin's $default
            // convention, mask 4 (bit 2) defaults only the last parameter, so this flag is
            // applied.
            AppNavDirections.EsimSelectPlanAction actionEsimCountriesToEsimSelectPlan = AppNavDirections.ActionFactory.esimSelectPlanAction$default(actionFactory, countryCode, !((EsimCountriesFragmentArgs) this.fragment.navArgs$delegate.getValue()).isCustom, 4);
            com.melbevex.sdk.internal.messaging.l.w(FragmentExtensionsKt.findNavController(this.fragment), actionEsimCountriesToEsimSelectPlan);
        }
        return Unit.INSTANCE;
    }
}
