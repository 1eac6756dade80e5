/*
 * Wraps the view model in a plain callback, so screen code can forward each DocMasterEvent to
 * onEvent.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import com.dorvorio.onphone.viewmodel.ai.feature.DocMasterViewModel
import unnamed.DocMasterEvent

internal fun docMasterScreenEventAdapter(
    viewModel: DocMasterViewModel,
): (DocMasterEvent) -> Unit {
    return { event -> viewModel.onEvent(event) }
}
