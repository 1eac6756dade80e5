/*
 * Emits OnContactsClick on the view model's _event flow for observers.
 */
package com.dorvorio.onphone.viewmodel

private suspend fun RecentsVersionTwoViewModel.emitContactsClick() {
    _event.emit(RecentsVersionTwoViewModel.UiEvent.OnContactsClick)
}
