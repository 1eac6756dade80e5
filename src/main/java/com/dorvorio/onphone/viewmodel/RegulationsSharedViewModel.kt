package com.dorvorio.onphone.viewmodel

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.isAny
import com.dorvorio.onphone.domain.model.item.RegulationDocument
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import com.dorvorio.onphone.ui.list.item.DocumentAddInformationItem
import com.dorvorio.onphone.ui.list.item.RegulationDocumentItem
import com.dorvorio.onphone.utils.extensions.isIdentityDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

abstract class RegulationsSharedViewModel : BaseViewModel() {

    private suspend fun initRegulations() {
        // Regulations are fetched only when isAny(regulations) holds and the address is skipped.
        // Otherwise the fields are set locally without a request.
        if (isAny(regulations) && skipAddress) {
            val response = withContext(Dispatchers.IO) {
                getRegulation(numberType, countryCode, currentProduct().typeName)
            }
            regulationsResponse.value = response
        } else {
            // FirstName and LastName are used when no address is needed or it is skipped, and
            // CustomerName otherwise.
            if (addressRequirements == AddressRequirements.NONE || skipAddress) {
                regulationFields.value = listOf(RegulationField.FirstName, RegulationField.LastName)
            } else {
                regulationFields.value = listOf(RegulationField.CustomerName)
            }
        }
    }

    private class DocumentsMapper(val model: RegulationsSharedViewModel,
                                  val items: MediatorLiveData<List<RegulationDocumentItem>>) :
            (List<RegulationDocument>) -> Unit {
        override fun invoke(documents: List<RegulationDocument>) {
            // This runs on Dispatchers.Default, so results go through postValue. Each call starts
            // another collector that lasts until viewModelScope is cancelled.
            model.viewModelScope.launch(Dispatchers.Default + model.createExceptionHandler()) {
                val flow = model.documentPages
                val filledProfileFlow = model.isProfileFilledByUser.asFlow()
                // Next is available only when every document has at least one page, or when the
                // user has not filled the profile and there is exactly one product. With no
                // documents, `all` is true.
                flow.combine(filledProfileFlow) { docRegulations, filledProfile ->
                    docRegulations.values.all { regulations ->
                        regulations.isNotEmpty() || (!filledProfile && model.currentProductList.size == 1)
                    }
                }.collect { nextAvailable -> model.isNextAvailable.postValue(nextAvailable) }
            }
            // In `userInputs + profileAlias` the right-hand map wins, so the address values
            // replace any user inputs with the same keys.
            items.value = documents.map { document ->
                val profileAlias = hashMapOf<String, String?>(
                        RegulationField.AddressStreet.name to model.street.value,
                        RegulationField.City.name to model.city.value,
                        RegulationField.Region.name to model.region.value,
                        RegulationField.Postcode.name to model.postalCode.value
                )
                val docPages = model.documentPages.value[document]
                // Identity documents need at least two pages, other documents one
                val requirements = docPages != null && if (document.selectedDoc.isIdentityDocument())
                    docPages.size >= 2 else docPages.isNotEmpty()
                RegulationDocumentItem(document, model.userInputs + profileAlias, model.documentAddClickHandler(model), { docToSelect ->
                    val docItems = model.documentList.value
                            ?.filter { it.selectedDoc.type == docToSelect.selectedDoc.type }
                            ?.map { document ->
                                val pagesEqual = model.documentPages.value[document] == model.documentPages.value[docToSelect] &&
                                        (model.documentPages.value[document]?.isNotEmpty() == true ||
                                                model.documentPages.value[docToSelect]?.isNotEmpty() == true)
                                // Entries are matched by name. A match with the selected document
                                // always gets true as its third argument.
                                val sameDocs = document.doc.name == docToSelect.doc.name
                                DocumentAddInformationItem(document, !sameDocs, pagesEqual || sameDocs)
                            } ?: emptyList<DocumentAddInformationItem>()
                    model.documentItems.value = docItems
                    model.viewModelScope.launch(block = model.documentSelectionJob(model, docToSelect))
                }, requirements)
            }
        }
    }

    private fun Flow<Map<RegulationDocument, List<Uri>>>.getPagesFor(selected: RegulationDocument): Flow<List<Uri>> =
            flow {
                // A key missing from the map emits an empty list, so there is one emission for
                // every upstream value.
                collect { value ->
                    this@flow.emit(value[selected] ?: emptyList())
                }
            }

    private fun documentSelectionJob(model: RegulationsSharedViewModel, docToSelect: RegulationDocument): suspend CoroutineScope.() -> Unit =
            {}

    private fun documentAddClickHandler(model: RegulationsSharedViewModel): (RegulationDocument) -> Unit =
            {}

    private class ResultDocumentsMapper(val items: MediatorLiveData<List<RegulationDocument>>) :
            (RegulationsResponse) -> Unit {
        override fun invoke(response: RegulationsResponse) {
            // When no acceptable document is recommended, the last one is used. last() throws
            // NoSuchElementException on an empty list.
            items.value = response.documents.map { document ->
                RegulationDocument(
                        document,
                        document.acceptableDocuments.firstOrNull { it.isRecommended } ?: document.acceptableDocuments.last()
                )
            }
        }
    }

    private class RegulationLoadErrorHandler(val model: RegulationsSharedViewModel) :
            (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // Errors only return the loading state to Idle and are not rethrown.
            model.uiState.value = LoadingState.Idle
        }
    }
}
