package com.dorvorio.onphone.ui.dialog.content

import com.dorvorio.onphone.viewmodel.NotificationDialogViewModel
import unnamed.NotificationAction

/**
 * Passes notification item actions on to the view model.
 */
internal class ItemActionHandler(private val viewModel: NotificationDialogViewModel) : (NotificationAction) -> Unit {
    /**
     * Forwards every action unchanged, with no filtering or deduplication here.
     */
    override fun invoke(item: NotificationAction) {
        viewModel.onAction(item)
    }
}
