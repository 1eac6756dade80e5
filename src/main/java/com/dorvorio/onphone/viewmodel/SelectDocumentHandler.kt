/*
 * Click handler that publishes the clicked document as a selection change in the view model's
 * changeDocState value.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.item.RegulationDocument

class SelectDocumentHandler(
    private val viewModel: RegulationsSharedViewModel
) : (RegulationDocument) -> Unit {

    override fun invoke(clickedDoc: RegulationDocument) {
        viewModel.changeDocState.value =
            RegulationsSharedViewModel.DocSelection.ChangeSelectedDoc(clickedDoc)
    }

}
