/*
 * Handles home toolbar taps: the settings item is logged, then routed through the view model.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.event.SettingsButtonClicked

class HomeMenuItemListener(private val fragment: HomeFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.actionSettings) {
            fragment.analyticTracker.log(SettingsButtonClicked)

            fragment.viewModel.navigateToSettings()
        }
        // Every item counts as handled, settings or not.
        return true
    }
}
