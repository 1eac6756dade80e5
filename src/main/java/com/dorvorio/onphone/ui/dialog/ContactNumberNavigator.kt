/*
 * Acts as a one-argument callback that, given a phone number, navigates from the sheet to the
 * contact screen for the fixed contact name.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavigation
import com.dorvorio.onphone.utils.extensions.navigateTo

internal class ContactNumberNavigator(
    private val sheet: ContactsBottomSheet,
    private val contactName: String
) : (String) -> Unit {
    override fun invoke(number: String) {
        sheet.findNavController().navigateTo(
            AppNavigation.openContact(
                name = contactName,
                number = number,
            )
        )
    }
}
