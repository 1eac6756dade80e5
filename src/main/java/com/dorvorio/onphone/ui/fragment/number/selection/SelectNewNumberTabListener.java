/*
 * Reacts to tab switches on the new-number selection screen. It reads the current query from the
 * toolbar's search action view and hands the selected tab position and that query to the binding's
 * view model as its filter mode. It then retitles the toolbar for country or service selection.
 * Only selection is handled; unselect and reselect do nothing.
 */
package com.dorvorio.onphone.ui.fragment.number.selection;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.databinding.SelectNewNumberBinding5;
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;
import com.google.android.material.tabs.TabLayout;

public final class SelectNewNumberTabListener implements TabLayout.OnTabSelectedListener {

    public final SelectNewNumberBinding5 binding;
    public final SelectNewNumberCountryFragment fragment;

    public SelectNewNumberTabListener(SelectNewNumberBinding5 binding, SelectNewNumberCountryFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final Menu menu = binding.toolbar.getMenu();

        // The menu, the search item and its action view may each be absent, and any gap leaves
        // searchView null instead of throwing.
        final MenuItem searchItem = menu != null ? menu.findItem(R.id.search) : null;
        final View actionView = searchItem != null
                ? searchItem.getActionView()
                : null;
        final SearchView searchView = (SearchView) actionView;

        // A null tab is treated as position 0, the country tab.
        final int tabPosition = tab != null ? tab.getPosition() : 0;

        SelectNewNumberViewModel viewModel = binding.getViewModel();
        // The binding may have no view model yet; in that case only the toolbar title changes.
        if (viewModel != null) {
            viewModel.setFilterMode(tabPosition, String.valueOf(searchView != null ? searchView.getQuery() : null));
        }

        // Position 0 gets the country title and any other position the service title.
        binding.toolbar.setTitle(fragment.getString(
                tabPosition == 0
                        ? R.string.select_country
                        : R.string.select_service
        ));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

}
