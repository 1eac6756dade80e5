package com.dorvorio.onphone.ui.dialog.content

import com.dorvorio.onphone.viewmodel.NotificationDialogViewModel

/**
 * Callback form of dismissal that marks the dialog state inactive when invoked.
 */
internal class NotificationDismissAction(
    private val viewModel: NotificationDialogViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateState(active = false)
    }
}
