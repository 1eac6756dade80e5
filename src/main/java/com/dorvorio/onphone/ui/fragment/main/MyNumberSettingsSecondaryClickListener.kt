/*
 * Dispatches a second set of number settings clicks by index: 0 triggers auto-renew, and every
 * other index reports a tap on the expiry entry.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View

class MyNumberSettingsSecondaryClickListener(
    private val fragment: MyNumberSettingsFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> {
                fragment.viewModel.autoRenew()
            }
            else -> {
                fragment.viewModel.expiresInClicked()
            }
        }
    }
}
