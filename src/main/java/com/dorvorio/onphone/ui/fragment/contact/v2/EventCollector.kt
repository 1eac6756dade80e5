/*
 * Maps each contact view V2 UI event to one screen action: going back, the global purchase route,
 * the SMS-unavailable dialog, or generated directions to the contact editor or to the dialogue for
 * the chosen number. It keeps no state of its own and acts only through the fragment it is given.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.contact.ContactFragmentDirections
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.viewmodel.ContactViewV2ViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(private val fragment: ContactViewV2Fragment) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            UiEvent.BackEvent -> fragment.navigateBack()
            // The purchase route is global and is given no argument bundle.
            UiEvent.BuyNumberEvent -> fragment.navController().navigateTo(R.id.action_global_purchase, null)
            UiEvent.SmsNotAvailableEvent -> fragment.optionDelegate.dialog.show()
            is UiEvent.EditContactEvent -> fragment.navController().navigateTo(
                ContactFragmentDirections.actionContactViewToContactEdit(contact = value.contact)
            )
            is UiEvent.MessageEvent -> fragment.navController().navigateTo(
                ContactFragmentDirections.actionContactViewToDialogue(value.numberId, value.withNumber)
            )
        }
    }
}
