/*
 * Emits OnCloseNativeAdsClick on the view model's _event flow for observers.
 */
package com.dorvorio.onphone.viewmodel

private suspend fun RecentsVersionTwoViewModel.emitCloseNativeAdsClick() {
    _event.emit(RecentsVersionTwoViewModel.UiEvent.OnCloseNativeAdsClick)
}
