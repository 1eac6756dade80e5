/*
 * Shows the account-unlink warning on the profile fragment each time it runs.
 */
package com.dorvorio.onphone.ui.fragment.profile

import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.showMessage

class ShowMessageRunnable(private val fragment: ProfileFragment) : Runnable {
    override fun run() {
        fragment.showMessage(R.string.account_unlink_warning)
    }
}
