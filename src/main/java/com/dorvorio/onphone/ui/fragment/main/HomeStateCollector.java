package com.dorvorio.onphone.ui.fragment.main;

import com.dorvorio.onphone.utils.extensions.FragmentExtensionsKt;
import com.dorvorio.onphone.viewmodel.HomeViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeStateCollector<T> implements FlowCollector {
    public final HomeFragment fragment;

    public HomeStateCollector(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        HomeViewModel.NavigationEvent it = (HomeViewModel.NavigationEvent) value;
        // Each event has its own navigation target id.
        if (it instanceof HomeViewModel.NavigationEvent.ToTopUpBalance) {
            com.melbevex.sdk.internal.messaging.l.x(FragmentExtensionsKt.findNavController(this.fragment), 2131361979);
        } else if (it instanceof HomeViewModel.NavigationEvent.ToSettings) {
            com.melbevex.sdk.internal.messaging.l.x(FragmentExtensionsKt.findNavController(this.fragment), 2131361976);
        }
        return Unit.INSTANCE;
    }
}
