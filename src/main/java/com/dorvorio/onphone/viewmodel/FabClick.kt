/*
 * Emits OnCallFabClick on the view model's _event flow for observers.
 */
package com.dorvorio.onphone.viewmodel

private suspend fun RecentsVersionTwoViewModel.emitFabClick() {
    _event.emit(RecentsVersionTwoViewModel.UiEvent.OnCallFabClick)
}
