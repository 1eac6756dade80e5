package com.dorvorio.onphone.ui.screen.message

import androidx.compose.material3.SnackbarHostState
import unnamed.MessageShown

private suspend fun showMessageSnackbar(
    hostState: SnackbarHostState,
    message: String,
    onDone: (MessageShown) -> Unit,
) {
    hostState.showSnackbar(message)
    // If showSnackbar throws, including on cancellation, onDone is not called.
    onDone(MessageShown)
}
