/*
 * Turns a dialog cancel into a back press on the fragment's activity; when the fragment has no
 * activity, nothing happens.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.content.DialogInterface

internal class OnPhoneProCancelListener(
    private val fragment: OnPhoneProPaywallFragment
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
