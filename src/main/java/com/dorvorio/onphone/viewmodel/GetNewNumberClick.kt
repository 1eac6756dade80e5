/*
 * Emits OnGetNewNumberClick on the view model's _event flow for observers.
 */
package com.dorvorio.onphone.viewmodel

private suspend fun RecentsVersionTwoViewModel.emitGetNewNumberClick() {
    _event.emit(RecentsVersionTwoViewModel.UiEvent.OnGetNewNumberClick)
}
