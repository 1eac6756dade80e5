/*
 * Routes home navigation events to global actions. Top-up balance and settings each open their own
 * destination from this fragment's NavController through navigateSafely, with no arguments. Any
 * other event is ignored.
 */
package com.dorvorio.onphone.ui.fragment.main;

import androidx.navigation.fragment.NavHostFragment;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.extensions.NavigateSafelyKt;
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
        if (it instanceof HomeViewModel.NavigationEvent.ToTopUpBalance) {
            // The null argument means the destination receives no bundle.
            NavigateSafelyKt.navigateSafely(NavHostFragment.findNavController(this.fragment), R.id.action_global_to_topUpBalanceFragment, null);
        } else if (it instanceof HomeViewModel.NavigationEvent.ToSettings) {
            NavigateSafelyKt.navigateSafely(NavHostFragment.findNavController(this.fragment), R.id.action_global_to_settingsFragment, null);
        }
        return Unit.INSTANCE;
    }
}
