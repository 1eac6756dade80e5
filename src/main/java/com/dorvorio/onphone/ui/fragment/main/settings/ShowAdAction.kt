/*
 * Wraps the fragment's ad manager as a no-argument function that shows an interstitial ad on the
 * given activity.
 */
package com.dorvorio.onphone.ui.fragment.main.settings

import androidx.fragment.app.FragmentActivity

internal class ShowAdAction(
    private val fragment: SettingsVersionTwoFragment,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        fragment.adManager.showInterstitial(activity)
    }
}
