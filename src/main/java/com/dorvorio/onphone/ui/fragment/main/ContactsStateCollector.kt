/*
 * Turns one-off contacts view events into navigation. A number-selection event opens number
 * selection. A contact event opens the contact view, unless the nav args mark the screen as opened
 * from a message. In that case it starts a dialogue with one of the contact's numbers, using the
 * selected id from the view model's current UI state.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.dialog.ItemType
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ContactsStateCollector(private val fragment: ContactsFragment) :
    FlowCollector<ContactsViewModel.ViewEvent> {
    override suspend fun emit(state: ContactsViewModel.ViewEvent) {
        when (state) {
            ContactsViewModel.ViewEvent.ToNumberSelection -> {
                navigateSafely(
                    fragment.navController,
                    ActionOnlyNavDirections(R.id.toNumberSelectionAction)
                )
            }

            is ContactsViewModel.ViewEvent.ToContactView -> {
                if (fragment.navArgs.isFromMessage) {
                    // Without a selected id in the current UI state the event is dropped silently,
                    // since the dialogue action needs that id.
                    val dialogId = fragment.viewModel.uiStateLiveData.value?.selectedId ?: return
                    // Each number is normalized and then formatted, so the dialogue and the picker
                    // get the same text form.
                    val numbers = state.contact.numbers.map {
                        BottomSheetOptionsDialog.Option(
                            PhoneNumberFormatter.format(
                                PhoneNumberFormatter.normalize(
                                    it.number
                                )
                            )
                        )
                    }

                    // A single number skips the picker and goes straight to the dialogue. Zero
                    // numbers also take the picker branch, which then shows an empty list.
                    if (numbers.size == 1) {
                        navigateSafely(
                            fragment.findNavController(),
                            AppNavDirections.DialogueAction(dialogId, numbers.first().text)
                        )
                    } else {
                        // With several numbers the user picks one, and the selection callback is
                        // given the sheet and the dialog id.
                        BottomSheetOptionsDialog
                            .newInstance(
                                fragment.getString(R.string.select_number_title),
                                numbers,
                                type = ItemType.Centered
                            )
                            .also { dialog ->
                                dialog.onSelectedOption = NumberSelectedLambda(dialog, dialogId)
                            }
                            .show(fragment.childFragmentManager, null)
                    }

                } else
                    navigateSafely(
                        fragment.navController,
                        AppNavDirections.ContactViewAction(
                            state.isContactFromPhone,
                            state.contact
                        )
                    )
            }
        }
    }
}
