package com.dorvorio.onphone.ui.dialog.content

import com.dorvorio.onphone.viewmodel.NotificationDialogViewModel
import unnamed.NotificationItemAction

/**
 * Passes notification item actions on to the view model.
 */
internal class ItemActionHandler(private val viewModel: NotificationDialogViewModel) : (NotificationItemAction) -> Unit {
    /**
     * Forwards every action unchanged, with no filtering or deduplication here.
     */
    override fun invoke(item: NotificationItemAction) {
        viewModel.onAction(item)
    }
}
