/*
 * Sends a navigation event to the photo step for one document through the view model's purchase
 * event flow.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.item.RegulationDocument

class EmitDocumentPhotoEvent(
    private val viewModel: RegulationsSharedViewModel,
    private val document: RegulationDocument
) {

    suspend operator fun invoke() {
        viewModel._purchaseEvents.emit(RegulationsSharedViewModel.NavigationEvent.ToDocumentPhoto(document))
    }

}
