/*
 * Dispatches a click, by fixed index, to the Telegram channel, blocked-numbers or privacy-info
 * view-model action, logging an analytics event first for the last two.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.dorvorio.onphone.domain.analytic.event.BlockedNumbersSettingsClicked
import com.dorvorio.onphone.domain.analytic.event.PrivacySettingsClicked

class SettingsPrivacyClickListener(
    val fragment: SettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // The Telegram branch logs no analytics event.
                fragment.viewModel.onTelegramChannelClick()
            }
            1 -> {
                fragment.analyticTracker.log(BlockedNumbersSettingsClicked)
                fragment.viewModel.onBlockNumbersClick()
            }
            else -> {
                fragment.analyticTracker.log(PrivacySettingsClicked)
                fragment.viewModel.onPrivacyInfoClick()
            }
        }
    }
}
