/*
 * Routes a click to one of three view-model actions on the fragment, chosen by the fixed index the
 * listener was built with.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View

class MyNumberClickListener(
    val fragment: MyNumberSettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                fragment.viewModel.editNumber()
            }
            1 -> {
                fragment.viewModel.forwardingNumber()
            }
            else -> {
                // Any index other than 0 or 1, negatives included, falls through to the auto-reply
                // texts action.
                fragment.viewModel.toAutoReplyTexts()
            }
        }
    }
}
