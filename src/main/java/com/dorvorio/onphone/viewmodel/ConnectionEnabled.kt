package com.dorvorio.onphone.viewmodel

/**
 * Clears the loading flag by emitting false on isLoading.
 */
private suspend fun RecentsVersionTwoViewModel.emitConnectionEnabled() {
    isLoading.emit(false)
}
