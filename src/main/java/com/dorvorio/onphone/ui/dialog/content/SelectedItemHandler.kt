package com.dorvorio.onphone.ui.dialog.content

import com.dorvorio.onphone.viewmodel.NotificationDialogViewModel
import kotlinx.coroutines.flow.update
import unnamed.NotificationItem
import unnamed.NotificationSelection

/**
 * Stores a newly selected notification item in the view model state,
 * leaving the state untouched when the item is already selected.
 */
internal class SelectedItemHandler(private val viewModel: NotificationDialogViewModel) : (NotificationItem) -> Unit {
    override fun invoke(selectedItem: NotificationItem) {
        val current = viewModel.stateHolder.value.selection
        // Reselecting the current item does nothing, so any existing error stays in place.
        if (current?.item != selectedItem) {
            viewModel.stateHolder.update { 
                // A new selection clears any earlier error.
                it.copy(error = null, selection = NotificationSelection(selectedItem)) 
            }
        }
    }
}
