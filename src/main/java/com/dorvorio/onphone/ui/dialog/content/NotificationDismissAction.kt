package com.dorvorio.onphone.ui.dialog.content

import com.dorvorio.onphone.viewmodel.NotificationDialogViewModel

/**
 * Callback form of dismissal: drops the leading dialog and queues the next one as pending.
 */
internal class NotificationDismissAction(
    private val viewModel: NotificationDialogViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateState(animated = false)
    }
}
