/*
 * Collects the contacts view model's events for a contacts sheet: a clicked contact's first number
 * goes, with the contact's full name, to ContactNumberNavigator; a contact with no numbers is
 * ignored.
 */
package com.dorvorio.onphone.ui.dialog

import com.dorvorio.onphone.viewmodel.ContactsViewModelV2
import kotlinx.coroutines.flow.FlowCollector

internal class ValidationPayload(private val sheet: ContactsBottomSheet) : FlowCollector<ContactsViewModelV2.ViewEvent> {
    override suspend fun emit(value: ContactsViewModelV2.ViewEvent) {
        when (value) {
            is ContactsViewModelV2.ViewEvent.ContactClicked -> {
                val number = value.contact.numbers.firstOrNull()?.number ?: return
                ContactNumberNavigator(sheet, value.contact.fullName).invoke(number)
            }
        }
    }
}
