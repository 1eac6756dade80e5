/*
 * On each tab change, stores the tab index in the view model's credits state and logs an analytics
 * event for the chosen tab.
 */
package com.dorvorio.onphone.ui.fragment.esim;

import com.dorvorio.onphone.domain.analytic.event.RegionalPlanTabPressed;
import com.dorvorio.onphone.domain.analytic.event.SingleCountryTabPressed;
import com.google.android.material.tabs.TabLayout;

public final class EsimDataPlanTabListener implements TabLayout.OnTabSelectedListener {
    public final EsimDataPlanFragment fragment;

    public EsimDataPlanTabListener(EsimDataPlanFragment fragment) {
        this.fragment = fragment;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is stored as 0.
        this.fragment.getViewModel().getCreditsState().setValue(tab != null ? tab.getPosition() : 0);
        // Position 0 or a null tab logs the single-country event; any other position logs the
        // regional event.
        this.fragment.getAnalyticTracker().log(tab != null && tab.getPosition() != 0 ? RegionalPlanTabPressed.INSTANCE : SingleCountryTabPressed.INSTANCE);
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }
}
