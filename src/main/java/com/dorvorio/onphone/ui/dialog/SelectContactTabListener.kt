/*
 * Keeps the contacts footer in step with the selected tab of SelectContactDialog. It reports the
 * tab position to contactsViewModel, then shows the footer on the contacts tab while permission
 * isn't granted and hides it on any other tab.
 */
package com.dorvorio.onphone.ui.dialog

import android.view.View
import com.dorvorio.onphone.databinding.ContactsFragmentBinding
import com.google.android.material.tabs.TabLayout

class SelectContactTabListener(
    private val dialog: SelectContactDialog,
    private val binding: ContactsFragmentBinding
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        with(dialog) {
            contactsViewModel.selectTab(tab.position)

            // On the contacts tab with permission granted, the footer's visibility is left as it
            // was.
            if (isContactsTabSelected) {
                if (!com.google.mlkit.vision.barcode.internal.AppHelpers.isGranted(contactsViewModel.getContactsPermission())) {
                    // The qualified binding is this listener's ContactsFragmentBinding, not the
                    // dialog's nullable binding, which is also in scope through with(dialog).
                    this@SelectContactTabListener.binding.footerLayout.visibility = View.VISIBLE
                }
            } else {
                this@SelectContactTabListener.binding.footerLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Reselecting or leaving a tab does nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

}
