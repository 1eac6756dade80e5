/*
 * Decides the step after the address form: on errors it emits a fields-error event, otherwise it
 * stores the created address id and then either navigates or starts a purchase.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.isAny
import com.dorvorio.onphone.domain.model.response.AddressRequirements

class CheckAddressAndNext(
    private val hasErrors: Boolean,
    private val viewModel: RegulationsSharedViewModel
) {

    suspend operator fun invoke() {
        if (hasErrors) {
            viewModel._docsErrorEvents.emit(RegulationsSharedViewModel.ValidationEvent.RegulationFieldsError)
            return
        }

        // Stored before the branch because the later cases read addressId, and a null id falls
        // into the direct purchase case.
        viewModel.addressId = viewModel.createAddressFromForm()
        when {
            // Branch order matters: with regulations present and skipAddress set, documents come
            // first, ahead of the purchase case below.
            viewModel.regulations.isAny() && viewModel.skipAddress -> viewModel._purchaseEvents.emit(
                RegulationsSharedViewModel.NavigationEvent.ToDocumentsRequired
            )

            viewModel.skipAddress || viewModel.addressRequirements == AddressRequirements.NONE || viewModel.addressId == null -> {
                viewModel._uiState.value = RegulationsSharedViewModel.LoadingState.Loading
                viewModel.tryPurchaseNumber()
            }

            else -> {
                viewModel._uiState.value = RegulationsSharedViewModel.LoadingState.Loading
                viewModel._purchaseEvents.emit(RegulationsSharedViewModel.NavigationEvent.ToGetNumber(viewModel.addressId!!))
            }
        }
    }

}
