/*
 * Handles clicks in a contact selection dialog: kind 0 dismisses it, while any other kind clears
 * loading, starts sending contacts in the view lifecycle scope, then hides the keyboard and clears
 * the search field.
 */
package com.dorvorio.onphone.ui.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import kotlinx.coroutines.launch

class SelectContactClickListener(
    private val owner: SelectContactDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind != 0) {
            val owner = owner
            owner.setLoading(false)
            owner.viewLifecycleOwner.lifecycleScope.launch { owner.sendContacts() }
            // The !! throws if the binding is already null, so this path needs the dialog's view
            // to exist.
            val searchInput = owner.binding!!.etSearchContacts
            searchInput.hideKeyboard()
            searchInput.setText("")
            return
        }
        owner.dismiss()
    }
}
