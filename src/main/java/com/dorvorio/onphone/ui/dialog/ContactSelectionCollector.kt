/*
 * Collects ContactsViewModel view events for a SelectContactDialog. A ToContactView event selects
 * the contact in selectContactViewModel and switches the dialog from its list layout to its
 * content layout, while ToNumberSelection is ignored.
 */
package com.dorvorio.onphone.ui.dialog

import android.view.View
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ContactSelectionCollector(private val dialog: SelectContactDialog) : FlowCollector<ContactsViewModel.ViewEvent> {

    override suspend fun emit(event: ContactsViewModel.ViewEvent) {
        when (event) {
            ContactsViewModel.ViewEvent.ToNumberSelection -> {
            }

            is ContactsViewModel.ViewEvent.ToContactView -> {
                with(dialog) {
                    // A phone contact is passed whole; any other contact is selected by its id.
                    if (event.isContactFromPhone) {
                        selectContactViewModel.selectContact(event.contact)
                    } else {
                        selectContactViewModel.selectContact(event.contact.id)
                    }

                    // binding!! throws NullPointerException if the dialog's binding is null.
                    binding!!.rootLayout.visibility = View.GONE
                    binding!!.contentLayout.visibility = View.VISIBLE

                    binding!!.etSearchContacts.hideKeyboard()
                }

            }
        }
    }
}
