/*
 * Sends a single Reset effect through the view model's events flow.
 */
package com.dorvorio.onphone.viewmodel.ai.feature

internal suspend fun DocMasterViewModel.emitReset() {
    events.emit(DocMasterEffect.Reset)
}
