/*
 * Routes one click to a different host screen depending on the index it was built with. The index
 * decides which fragment type the host is cast to, so a mismatched pair throws ClassCastException.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.event.CancelButtonPressed
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.navController

class BaseFragmentClickListener(
    private val fragment: BaseFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> {
                val autoReplyFragment = fragment as AutoReplyFragment
                AutoReplyFragment.DEFAULT_INDEX
                autoReplyFragment.viewModel.onCreateNewButtonSelected()
            }
            1 -> {
                val contactsFragment = fragment as ContactsFragment
                contactsFragment.viewModel.onNumberSelectorClick()
            }
            2 -> {
                val esimFragment = fragment as EsimFragment
                // Logs the cancel press before closing the dialog; if there is no dialog, the
                // dismiss is simply skipped.
                esimFragment.analyticTracker.log(CancelButtonPressed)
                esimFragment.alertDialog?.dismiss()
            }
            else -> {
                // Every index other than 0, 1 or 2 lands here, so for example 3 or 7 both open the
                // new-chat dialog.
                val messagesFragment = fragment as MessagesFragment
                messagesFragment.navController().navigate(R.id.initNewChatDialog)
            }
        }
    }
}
