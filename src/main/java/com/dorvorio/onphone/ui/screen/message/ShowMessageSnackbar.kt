package com.dorvorio.onphone.ui.screen.message

import unnamed.MessageHost
import unnamed.MessageShown
import unnamed.showMessage

private suspend fun showMessageSnackbar(
    hostState: MessageHost,
    message: String,
    onDone: (MessageShown) -> Unit,
) {
    showMessage(hostState, message)
    // If showMessage throws, including on cancellation, onDone is not called.
    onDone(MessageShown)
}
