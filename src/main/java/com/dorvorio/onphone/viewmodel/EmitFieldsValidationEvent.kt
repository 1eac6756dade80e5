/*
 * Emits a fields-error event when errors were found, otherwise navigation to the
 * required-documents step; never both.
 */
package com.dorvorio.onphone.viewmodel

class EmitFieldsValidationEvent(
    private val hasErrors: Boolean,
    private val viewModel: RegulationsSharedViewModel
) {

    suspend fun invoke() {
        if (hasErrors) {
            viewModel._docsErrorEvents.emit(RegulationsSharedViewModel.ValidationEvent.RegulationFieldsError)
            return
        }
        viewModel._purchaseEvents.emit(RegulationsSharedViewModel.NavigationEvent.ToDocumentsRequired)
    }

}
