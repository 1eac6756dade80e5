package com.dorvorio.onphone.viewmodel

/**
 * Clears the loading flag by emitting false on _loading.
 */
private suspend fun RecentsVersionTwoViewModel.emitConnectionEnabled() {
    _loading.emit(false)
}
