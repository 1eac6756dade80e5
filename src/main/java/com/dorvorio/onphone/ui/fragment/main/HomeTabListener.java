/*
 * Writes the selected tab's index into the home view model's credits state; unselect and reselect
 * do nothing.
 */
package com.dorvorio.onphone.ui.fragment.main;

import com.dorvorio.onphone.databinding.HomeBinding;
import com.dorvorio.onphone.viewmodel.HomeViewModel;
import com.google.android.material.tabs.TabLayout;

public final class HomeTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeBinding binding;

    public HomeTabListener(HomeBinding homeBinding) {
        this.binding = homeBinding;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HomeViewModel viewModel = this.binding.viewModel;
        // The binding's view model may be unset, and then the selection is not recorded. A null
        // tab stores 0.
        if (viewModel != null) {
            viewModel.getCreditsState().setValue(tab != null ? tab.getPosition() : 0);
        }
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }
}
