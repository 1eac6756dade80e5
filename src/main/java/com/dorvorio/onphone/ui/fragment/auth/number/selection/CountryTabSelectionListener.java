/*
 * Reacts to tab selection on the number-selection screen by setting the view model's filter mode
 * to the tab index and retitling the toolbar to match. The current search query is passed along
 * with the mode, so a filter change keeps what the user typed. Unselect and reselect do nothing.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection;

import androidx.appcompat.widget.SearchView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.databinding.SelectNewNumberBinding5;
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;
import com.google.android.material.tabs.TabLayout;

public final class CountryTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final AuthSelectNewNumberCountryFragment fragment;
    public final SelectNewNumberBinding5 binding;
    public final SearchView searchView;

    public CountryTabSelectionListener(AuthSelectNewNumberCountryFragment fragment, SelectNewNumberBinding5 binding, SearchView searchView) {
        this.fragment = fragment;
        this.binding = binding;
        this.searchView = searchView;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        // Skipped once the fragment is detached, because getString needs an attached fragment.
        if (this.fragment.isAdded()) {
            // A null tab counts as position 0, the country filter.
            int filterMode = tab != null ? tab.getPosition() : 0;
            SelectNewNumberViewModel viewModel = this.binding.getViewModel();
            if (viewModel != null) {
                viewModel.setFilterMode(filterMode, String.valueOf(this.searchView != null ? this.searchView.getQuery() : null));
            }
            // Position 0 titles the toolbar for countries; any other position titles it for
            // services.
            this.binding.toolbar.setTitle(this.fragment.getString(filterMode == 0 ? R.string.select_country : R.string.select_service));
        }
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }
}
