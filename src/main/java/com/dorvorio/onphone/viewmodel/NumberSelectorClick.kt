/*
 * Emits ToNumberSelection on the view model's _event flow for observers.
 */
package com.dorvorio.onphone.viewmodel

private suspend fun RecentsVersionTwoViewModel.emitNumberSelectorClick() {
    _event.emit(RecentsVersionTwoViewModel.UiEvent.ToNumberSelection)
}
