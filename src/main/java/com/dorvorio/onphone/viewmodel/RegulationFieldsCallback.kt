/*
 * Turns a regulations response into the form fields to show, inside a coroutine in the view
 * model's scope. When isNewNumber is false it shows the distinct fields, plus a customer-name
 * field for business users without a first-name field. Otherwise it restores a failed purchase
 * request, prefills from it, and either shows the remaining fields or moves to the
 * required-documents step.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import kotlinx.coroutines.launch

class RegulationFieldsCallback(
    private val fieldsLiveData: MediatorLiveData<List<RegulationField>>,
    private val viewModel: RegulationsSharedViewModel
) : (RegulationsResponse) -> Unit {

    override fun invoke(response: RegulationsResponse) {
        viewModel.viewModelScope.launch {
            val regulationFields = response.getAllFieldsDistinct()

            if (!viewModel.isNewNumber) {
                val businessFields =
                    if (viewModel.resolveEndUserType() == EndUserType.BUSINESS && !regulationFields.contains(
                            RegulationField.FirstName
                        )
                    ) {
                        listOf(RegulationField.CustomerName)
                    } else {
                        emptyList()
                    }

                fieldsLiveData.value = regulationFields + businessFields

                return@launch
            }

            // With no saved failed request the coroutine ends without updating the fields.
            val failedPurchase =
                viewModel.getFailedNumberPurchaseRequest() ?: return@launch

            viewModel.purchaseRequest = failedPurchase

            val fieldsBySavedDoc =
                viewModel.fillFailedDocInfo(failedPurchase, regulationFields)

            // An empty result means every field was filled from the saved request, so it marks
            // submitting and navigates straight on.
            viewModel.isSubmitting = fieldsBySavedDoc.isEmpty()

            if (fieldsBySavedDoc.isNotEmpty()) {
                fieldsLiveData.value = fieldsBySavedDoc
            } else {
                viewModel._purchaseEvents.emit(RegulationsSharedViewModel.NavigationEvent.ToDocumentsRequired)
            }
        }
    }

}
