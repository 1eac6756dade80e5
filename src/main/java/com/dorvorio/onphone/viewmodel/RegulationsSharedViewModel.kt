/*
 * Drives the regulation steps of buying a phone number: it loads the regulation requirements,
 * collects field values, an address and document photos, checks them, then creates the end user,
 * address and documents and buys the number. A loaded RegulationsResponse feeds both the field
 * list and resultDocuments. resultDocuments is mirrored into documents, which DocumentsMapper
 * turns into screen rows while it keeps isNextAvailable in step with documentPages. finish()
 * validates pages and hands off to tryPurchaseNumber(), whose result goes out through
 * purchaseEventsFlow. userInputs, the address LiveData fields and the restored addressId and
 * endUserId are shared by every step, so init() or fillFailedDocInfo() must fill them before
 * finish() runs.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.TextDataEntity
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest.DocumentField.FieldString
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.TextDataType
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.isAny
import com.dorvorio.onphone.domain.model.isBoth
import com.dorvorio.onphone.domain.model.item.RegulationDocument
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.usecase.AutoFillDataUseCase
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.CreateAddress
import com.dorvorio.onphone.domain.usecase.CreateEndUser
import com.dorvorio.onphone.domain.usecase.GetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.GetRegulation
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.UploadDocs
import com.dorvorio.onphone.ui.list.item.DocumentAddInformationItem
import com.dorvorio.onphone.ui.list.item.RegulationDocumentItem
import com.dorvorio.onphone.utils.extensions.collectNotNullIn
import com.dorvorio.onphone.utils.extensions.isIdentityDocument
import com.dorvorio.onphone.utils.extensions.isNumberUnavailable
import com.dorvorio.onphone.utils.extensions.launchIO
import com.dorvorio.onphone.utils.flow.NoCompareMutableStateFlow
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
/**
 * Screens share one instance, so every value entered on one screen can be read on the next. The
 * constructor arguments fix the number, provider, country and regulation kind for the whole flow;
 * only endUserType can change later, through init().
 */
class RegulationsSharedViewModel(
    internal val app: Application,
    val purchaseType: PurchaseType,
    val provider: String,
    internal var endUserType: EndUserType?,
    val periodMonths: Int,
    val number: String,
    val countryCode: String,
    val numberType: NumberType,
    val regulations: Regulations,
    internal val isNewNumber: Boolean,
    internal val addressRequirements: AddressRequirements?,
    val tariffs: List<Tariffs>,
    private val getRegulation: GetRegulation,
    private val buyNumber: BuyNumber,
    private val getSubscriptionalNumber: GetSubscriptionalNumber,
    private val createEndUser: CreateEndUser,
    private val createAddress: CreateAddress,
    private val createDocs: UploadDocs,
    internal val autoFillData: AutoFillDataUseCase,
    internal val getFailedNumberPurchaseRequest: GetFailedNumberPurchaseRequest,
    internal val skipAddress: Boolean,
    private val appRepository: AppRepository,
) : BaseViewModel() {

    /*
    uiStates and navigation events
     */
    internal val _uiState: MutableStateFlow<LoadingState> =
        MutableStateFlow(LoadingState.Loading)

    /**
     * Represents different loading states for the view.
     */
    sealed class LoadingState {
        /**
         * Represents the idle state (not loading).
         */
        object Idle : LoadingState()

        /**
         * Represents the loading state.
         */
        object Loading : LoadingState()
    }

    /**
     * Starts as Loading and becomes Idle when the init block asks for an end-user choice, when a
     * purchase attempt ends, or when finish() completes, whether it succeeded or failed.
     */
    val uiStateLive: LiveData<LoadingState> = _uiState.asLiveData()



    /**
     * A MutableSharedFlow with no replay, so an event emitted while nobody collects is dropped and
     * not delivered later.
     */
    internal val _docsErrorEvents = MutableSharedFlow<ValidationEvent>()
    val docsErrorEventsFlow = _docsErrorEvents.asSharedFlow()

    /**
     * Events for document validation errors.
     */
    sealed class ValidationEvent {
        // Emitted through EmitFieldsValidationEvent or CheckAddressAndNext when a required field
        // or address part is blank.
        data object RegulationFieldsError : ValidationEvent() {
            override fun toString(): String {
                return "RegulationFieldsError"
            }
        }

        // Emitted by finish() when a document has no pages or the document list has not loaded.
        data object RegulationDocsError : ValidationEvent() {
            override fun toString(): String {
                return "RegulationDocsError"
            }
        }
    }
    /**
     * Fed only by the changeDocState collector, once for each ChangeSelectedDoc value.
     */
    private val _docSelectionEvents = MutableSharedFlow<DocumentSelectEvent>()
    val docSelectionEventsFlow = _docSelectionEvents.asSharedFlow()

    /**
     * Events for acceptable document selection.
     */
    sealed class DocumentSelectEvent() {
        // Carries every acceptable variant of one document together with the variant currently
        // chosen, so the picker can mark the selection.
        data class SelectAcceptableDoc(
            val docs: List<RegulationsResponse.Document.AcceptableDocument>,
            val selectedDoc: RegulationsResponse.Document.AcceptableDocument
        ) : DocumentSelectEvent()
    }

    /**
     * As a StateFlow this keeps the last event for late collectors until the form consumes it
     * (sets it back to NoneEvent). Emitting the same event twice in a row is delivered only once.
     */
    internal val _state = MutableStateFlow<NavigationEvent>(NavigationEvent.NoneEvent)
    val state: StateFlow<NavigationEvent> = _state.asStateFlow()

    /**
     * Represents the document navigation events.
     */
    sealed class NavigationEvent {

        data object NoneEvent : NavigationEvent() {
            override fun toString(): String {
                return "None"
            }
        }

        /**
         * Event for showing the end user choice.
         */
        data object ToChooseEndUserType : NavigationEvent() {
            override fun toString(): String {
                return "ToChooseEndUserType"
            }
        }

        data object ToDocumentsRequired : NavigationEvent() {
            override fun toString(): String {
                return "ToDocumentsRequired"
            }
        }

        // Carries the document whose photos should be taken next.
        data class ToDocumentPhoto(val doc: RegulationDocument) : NavigationEvent()

        // Carries everything needed to retry the purchase after a BadRequestException, including
        // the IDs that were already created, so they are not created again.
        data class ToSelectPrice(
            val isVip: Boolean,
            val params: RegulationParams,
            val numberType: NumberType,
            val number: String,
            val countryCode: String,
            val regulations: Regulations,
            val provider: String,
            val tariffs: List<Tariffs>
        ) : NavigationEvent()

        data object PurchaseCompleted : NavigationEvent() {
            override fun toString() = "PurchaseCompleted"
        }

        // Sent by tryPurchaseNumber when the purchase did not report pending and the provider is a
        // known Provider other than TELNYX.
        data object DocumentsPending : NavigationEvent() {
            override fun toString() = "DocumentsPending"
        }

        data class ToGetNumber(val addressId:String) :NavigationEvent()
    }
    /**
     * Holds the failure reason of a restored failed request, or an empty string when that request
     * has none.
     */
    private val _failureReason = MutableStateFlow("")
    val failureReasonFlow = _failureReason.asStateFlow()

    internal val _isLoading = MutableStateFlow(false)
    val isLoadingFlow = _isLoading.asStateFlow()

    /**
     * Holds the data map of the saved auto-fill entry picked in onSavedDataSelected.
     */
    private val _savedData = NoCompareMutableStateFlow(mapOf<String, String>())
    val savedDataFlow = _savedData.asStateFlow()

    /**
     * Result channel of tryPurchaseNumber and handlePurchaseError; as a SharedFlow without replay,
     * it reaches only collectors that are active at the time.
     */
    internal val _purchaseEvents = MutableSharedFlow<NavigationEvent>()
    val purchaseEventsFlow = _purchaseEvents.asSharedFlow()


    /**
     * Set by init() from getRegulation; both the field list and resultDocuments are derived from
     * it.
     */
    val regulationsResponse = MutableLiveData<RegulationsResponse?>()

    /**
     * The variants of one document type offered for sharing pages; rebuilt by the selection
     * callback in DocumentsMapper.
     */
    val documentItems = MutableLiveData<List<DocumentAddInformationItem>>(emptyList())
    val documentItemsView :LiveData<List<DocumentAddInformationItem>> = documentItems


    /**
     * Retrieves regulation fields everyone sees.
     */
    private val _fields: MediatorLiveData<List<RegulationField>> = MediatorLiveData<List<RegulationField>>().apply {
        // A null response clears the field list; a non-null one is passed to
        // RegulationFieldsCallback, which receives this mediator.
        addSource(regulationsResponse) { mixedRegulationsResponse ->
            mixedRegulationsResponse?.let(RegulationFieldsCallback(this, this@RegulationsSharedViewModel))
                ?: run { this.value = emptyList() }
        }
    }

    val fields :LiveData<List<RegulationField>> = _fields



    /**
     * Holds entering regulation field values.
     */
    val userInputs = HashMap<String, String>()

    /**
     * Holds entering regulation city value.
     */
    val city = MutableLiveData<String>()

    /**
     * Holds entering regulation postal code value.
     */
    val postalCode = MutableLiveData<String>()

    /**
     * Holds entering regulation region value.
     */
    val region = MutableLiveData<String>()

    /**
     * Holds entering regulation street value.
     */
    val street = MutableLiveData<String>()


    /**
     * Holds entering regulation country value.
     */
    val _country = MutableLiveData<String>(
        when (addressRequirements) {
            // For these requirements the address defaults to the number's own country.
            AddressRequirements.LOCAL,
            AddressRequirements.ANY,
            AddressRequirements.NONE -> {
                countryCode
            }

            // A foreign address must differ from the number's country, so the device locale is
            // only used when it differs. For example, with the locale country equal to countryCode
            // the field starts as null and the user must pick one.
            AddressRequirements.FOREIGN -> {
                if (Locale.getDefault().country != countryCode) Locale.getDefault().country else null
            }

            // Without address requirements, the device locale's country is used.
            null -> {
                Locale.getDefault().country
            }
        }
    )

    /**
     * Mirrors _country, so the form and CountryNameUpdater observe a nullable copy;
     * createAddressFromForm and the checks read _country directly.
     */
    val country: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(_country) { country ->
            value = country
        }
    }


    /** The address country as the form shows it: its flag and name, or the hint. */
    val countryView: LiveData<String> = MediatorLiveData<String>().apply {
        // CountryNameUpdater runs on each country change and writes into this mediator.
        addSource(country, CountryNameUpdater(this, this@RegulationsSharedViewModel))
    }

    /**
     * Each non-null value is collected in viewModelScope; a ChangeSelectedDoc value becomes a
     * SelectAcceptableDoc event for the document's acceptable variants and its current choice.
     */
    val changeDocState = NoCompareMutableStateFlow<DocSelection?>(null).apply {
        collectNotNullIn(viewModelScope) {
            when (val state = it) {
                is DocSelection.ChangeSelectedDoc -> {
                    _docSelectionEvents.emit(
                        DocumentSelectEvent.SelectAcceptableDoc(
                            state.document.doc.acceptableDocuments,
                            state.document.selectedDoc
                        )
                    )
                }
            }
        }
    }

    /**
     * A request to change which acceptable variant a document uses; document exposes the item it
     * wraps.
     */
    sealed class DocSelection {
        data class ChangeSelectedDoc(val item: RegulationDocument) : DocSelection() {
            override val document: RegulationDocument
                get() = item
        }

        abstract val document: RegulationDocument
    }

    /**
     * Retrieves a list of the regulation documents.
     */

    val resultDocuments: MediatorLiveData<List<RegulationDocument>> = MediatorLiveData<List<RegulationDocument>>().apply {
        // A null response gives a null list; otherwise ResultDocumentsMapper writes one
        // RegulationDocument per required document.
        addSource(regulationsResponse) {
            if (it == null) this.value = null else ResultDocumentsMapper(this).invoke(it)
        }
    }

    /**
     * Holds document photos
     */
    val documentPages = MutableStateFlow<Map<RegulationDocument, List<Uri>>>(HashMap())


    /**
     * Retrieves a list of the regulation documents.
     */
    val documents: MediatorLiveData<List<RegulationDocument>?> = MediatorLiveData<List<RegulationDocument>?>().apply {
        // Passes resultDocuments through unchanged, so reassigning resultDocuments.value to itself
        // after a page change makes the documents screen rebuild.
        addSource(resultDocuments) { regulationDocuments ->
            value = regulationDocuments
        }
    }


    /** The rows of the documents screen, one for each required document. */
    val documentsView: LiveData<List<RegulationDocumentItem>> = MediatorLiveData<List<RegulationDocumentItem>>().apply {
        // A null list is treated as empty; each emission rebuilds every row and restarts the
        // isNextAvailable collector inside DocumentsMapper.
        addSource(documents) { DocumentsMapper(this@RegulationsSharedViewModel, this)(it.orEmpty()) }
    }

    /**
     * Holds subscription number purchase request.
     */
    var purchaseRequest: NumberPurchaseRequest? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Asks for an end-user choice only when none was given, both individual and business
     * regulations apply, and no address step is required. Otherwise _uiState stays Loading until a
     * later step changes it.
     */
    init {
        if (endUserType == null &&
            regulations.isBoth() &&
            (skipAddress || (addressRequirements == AddressRequirements.NONE))
        ) {
            viewModelScope.launch {
                _uiState.value = LoadingState.Idle
                _state.emit(NavigationEvent.ToChooseEndUserType)
            }

        }
    }

    /**
     * Restores a failed purchase request so it can be retried: it sets the failure reason, address
     * parts, stored IDs and entered values. It returns the fields from fieldsSet still to be asked
     * for. For example, with fieldsSet [FirstName, LastName, City] and end-user fields FirstName
     * and LastName, it returns [City].
     */
    suspend fun fillFailedDocInfo(
        request: NumberPurchaseRequest,
        fieldsSet: List<RegulationField>
    ): List<RegulationField> {
        _failureReason.emit(request.failureReason?:"")
        // Keys of the end-user fields count as already answered, whatever their values.
        val requestedFields = request.endUser.fields
            .map { it.key }
        val filledFields = mutableListOf<RegulationField>()
        val filledValues = mutableMapOf<String, String>()
        city.value = (request.address.city)
        postalCode.value = (request.address.postalCode)
        region.value = (request.address.region)
        street.value = (request.address.street)
        (request.documents)?.map { requestDocument ->
            requestDocument.fields.filterValues { it is FieldString }
                .forEach {
                    // Only document fields that hold a FieldString are restored; fields of any
                    // other kind are neither stored nor removed from the result.
                    filledValues[it.key.name] = (it.value as FieldString).value
                    filledFields.add(it.key)
                }
        }

        // End-user values are written after document values, so on a shared field name the
        // end-user value wins.
        request.endUser.fields.entries.forEach {
            filledValues[it.key.name] = it.value
        }
        // Restoring both IDs makes tryPurchaseNumber reuse them instead of creating a new end user
        // and address.
        endUserId = request.endUser.id
        addressId = request.address.id
        userInputs.putAll(filledValues)
        return fieldsSet.minus(
            requestedFields.toSet()
                    + filledFields.toSet()
        )
    }

    internal var isSubmitting = false

    /**
     * Holds end user ID.
     */
    private var endUserId: String? = null

    /**
     * Holds address ID.
     */
    internal var addressId: String? = null

    /**
     * Starts to try purchase a subscription.
     */
    internal suspend fun tryPurchaseNumber() {
        // The local copy shadows the field; an end user created here is used for this attempt only
        // and is not stored back into endUserId.
        var endUserId = endUserId
        if (endUserId == null) {
            endUserId = createEndUser(
                EndUserRequest(
                    fields = userInputs.filter {
                        // Only inputs whose key names a field listed in the response's end-user
                        // section are sent; with no response loaded, no inputs are sent.
                        regulationsResponse.value?.endUser?.fields?.contains(
                            RegulationField.getRegulationFieldBy(
                                it.key
                            )
                        )
                                ?:false
                    },
                    endUserType = resolveEndUserType().typeName
                )
            )
        }
        // finish() stores an address ID before it calls this method, so in that path no second
        // address is created here.
        var addressId = addressId
        if (addressId == null) {
            addressId = createAddressFromForm()
        }
        // Pages of all documents of the same type are merged into one list
        val documentsPages: Map<String, List<Uri>> =
            documentPages.value.entries.groupBy {
                // Documents that chose the same variant type share one upload. For example, two
                // documents of one type with pages [a, b] and [b, c] become a single entry [a, b,
                // c]. The LinkedHashSet keeps first-seen order and drops the repeated b.
                it.key.selectedDoc.type
            }.mapValues {
                val set = mutableSetOf<Uri>()
                it.value.forEach {
                    set.addAll(documentPages.value[it.key].orEmpty())
                }
                return@mapValues set
            }.mapValues {
                return@mapValues it.value.toList()
            }
        // Uploads the documents together with the entered values and returns their IDs, which both
        // purchase paths and the retry event need.
        val documents = createDocs(
            (resultDocuments.value ?: listOf()),
            userInputs,
            documentsPages,
            resolveEndUserType().typeName
        )
        var pending = false
        try {
            // The coin purchase path applies to a coin purchase of an existing number, or of a new
            // number whose restored request has a non-zero period. With no restored request,
            // purchaseRequest?.period is null, which is not 0, so a coin purchase of a new number
            // takes this path too. Every other case uses the subscription path.
            if ((!isNewNumber || purchaseRequest?.period != 0) && purchaseType == PurchaseType.Coin) {
                pending = buyNumber.execute(
                        number = number,
                        numberType = numberType,
                        period = periodMonths,
                        provider = provider,
                    regulationParams = RegulationParams(
                            addressId = addressId,
                            endUserId = endUserId,
                            documentsIds = documents,
                            endUserType = resolveEndUserType().typeName
                        )
                    )

            } else {
                pending = getSubscriptionalNumber.execute(
                    number = number,
                    numberType = numberType,
                    provider = provider,
                    addressId = addressId,
                    endUserId = endUserId,
                    documentsIds = documents,
                    endUserType = resolveEndUserType().typeName
                )
            }
            _uiState.value = LoadingState.Idle

        } catch (e: BadRequestException) {
            _uiState.value = LoadingState.Idle
            handlePurchaseError(e, addressId, endUserId, documents)
            return
        }

        // The entered data is saved for auto-fill only after a successful purchase of an existing
        // number. Each save runs in its own coroutine, so the purchase event below does not wait
        // for it.
        if (!isNewNumber) {
            saveAddressData()
            if (resolveEndUserType() == EndUserType.INDIVIDUAL) {
                // FirstName and LastName are joined with one space; when only one is present it is
                // used alone, and when neither is present the name is empty.
                saveUserData(
                    fullName = listOfNotNull(userInputs[RegulationField.FirstName.name],
                            userInputs[RegulationField.LastName.name]
                            ).joinToString(" "),
                    personalFields = RegulationField.personalFields.toInputValues()
                )
            }
            if (resolveEndUserType() == EndUserType.BUSINESS) {
                val personalFields = RegulationField.personalFields.toInputValues()
                // For a business end user, nothing is saved when no business name was entered.
                userInputs[RegulationField.BusinessName.name]?.let { businessName ->
                    saveBusinessData(
                        businessName,
                        personalFields
                    )
                }
            }
        }
        // When the bought number contains the stored login number, with plus signs removed from
        // both, the stored auth info is cleared.
        val info = appRepository.getAuthInfo()
        if (
            number
                .replace("+", "")
                .contains(
                           ( info
                    ?.number
                                ?.replace("+", "")
                        ).toString()
                        )
                )
            appRepository.saveAuthInfo(null)
        // The provider is compared case-insensitively against every known Provider name.
        val sameProvider = Provider.entries.any {
            provider.equals(it.providerName, true)
        }
        // Completed is reported when the purchase came back pending, the provider is TELNYX, or
        // the provider is unknown; otherwise the documents are reported as pending.
        if (pending || provider == Provider.TELNYX.providerName || !sameProvider) {
            _purchaseEvents.emit(NavigationEvent.PurchaseCompleted)
        } else {

            _purchaseEvents.emit(NavigationEvent.DocumentsPending)
        }
    }

    /**
     * position must be an index in the document's current pages, because removeAt is called on
     * that index.
     */
    fun deletePhoto(position: Int, document: RegulationDocument) {

        updateDocumentPages(document) {
            removeAt(position)
        }
        // Reassigning the same list triggers the documents chain, so rows and page counts refresh.
        resultDocuments.value = resultDocuments.value
    }

    /**
     * Collects the entered values of the given fields, keyed by field name.
     */
    private fun List<RegulationField>.toInputValues(): Map<String, String> = mapNotNull {
        // Fields with no entered value are left out of the map instead of mapping to null.
        userInputs[it.name]?.let { input -> it.name to input }
    }.toMap()


    /**
     * Checks that every regulation document has pages, then creates the address if needed
     * and starts the number purchase.
     */
    fun finish() {
        // invokeOnCompletion returns the UI to Idle on every outcome: a validation error, a
        // successful purchase or an exception.
        viewModelScope.launch(Dispatchers.Default + createExceptionHandler()) {
            _uiState.value = LoadingState.Loading
            resultDocuments.value?.let { currentDocuments ->
                currentDocuments.forEach {
                    // A document with no entry in documentPages counts as having no pages, and the
                    // first such document stops the whole step.
                    if ((documentPages.value[it] ?: listOf()).isEmpty()) {
                        _docsErrorEvents.emit(ValidationEvent.RegulationDocsError)
                        return@launch
                    }
                }
                // Uses the restored address id, or creates an address now and keeps its id, and
                // exposes it to document upload under AddressSids.
                val resolvedAddressId = addressId ?: createAddressFromForm()
                addressId = resolvedAddressId
                // Writing the ID into userInputs makes it travel to createDocs with the other
                // entered values.
                userInputs[RegulationField.AddressSids.name] = resolvedAddressId
                tryPurchaseNumber()
                return@launch
            }
            // Reached only when the document list has not loaded, which is treated like missing
            // pages.
            _docsErrorEvents.emit(ValidationEvent.RegulationDocsError)

        }.invokeOnCompletion {
            _uiState.value = LoadingState.Idle
        }


    }

    /**
     * An explicit choice wins. Otherwise INDIVIDUAL is used when individual regulations apply, and
     * BUSINESS in every other case.
     */
    fun resolveEndUserType(): EndUserType {
        return endUserType ?: if (regulations.individualRegulated) EndUserType.INDIVIDUAL
        else EndUserType.BUSINESS
    }

    /**
     * Handles the purchase error.
     * @param e - The purchase exception.
     */
    private suspend fun handlePurchaseError(e: BadRequestException, addressId: String, endUserId: String, documents: List<String>) {

        _uiState.value = LoadingState.Idle

        when(val errorBody = e.errorBody){
            is BuyNumberError -> {
                if(errorBody.isNumberUnavailable()){
                    handleException(e)
                    return
                }
                _purchaseEvents.emit(
                    NavigationEvent.ToSelectPrice(
                        isVip = false,
                        params = RegulationParams(
                            addressId,
                            endUserId,
                            documents,
                            resolveEndUserType().typeName
                        ),
                        numberType = numberType,
                        number = number,
                        countryCode = countryCode,
                        regulations = regulations,
                        provider = provider,
                        tariffs = tariffs
                    )
                )

            }

            else -> {
                _purchaseEvents.emit(
                    NavigationEvent.ToSelectPrice(
                        isVip = false,
                        params = RegulationParams(
                            addressId,
                            endUserId,
                            documents,
                            resolveEndUserType().typeName
                        ),
                        numberType = numberType,
                        number = number,
                        countryCode = countryCode,
                        regulations = regulations,
                        provider = provider,
                        tariffs =tariffs
                    )
                )

            }
        }
    }

    /**
     * The customer name is "First Last" when both FirstName and LastName were entered. Otherwise
     * it is the CustomerName input, and otherwise an empty string. The street also serves as the
     * address name, and each missing part is sent as an empty string.
     */
    internal suspend fun createAddressFromForm(): String {
        val createAddressRequest = CreateAddressRequest(
            street = street.value.orEmpty(),
            city = city.value.orEmpty(),
            customerName = userInputs[RegulationField.FirstName.name]?.let { first ->
                userInputs[RegulationField.LastName.name]?.let {"$first $it"  }
            }?: userInputs[RegulationField.CustomerName.name]
            ?: "",
            isoCountry = _country.value.orEmpty(),
            postalCode = postalCode.value.orEmpty(),
            region = region.value.orEmpty(),
            name = street.value.orEmpty(),
        )
        // The call returns the new address ID that is stored and sent with the purchase.
        val createAddressResponse = createAddress(createAddressRequest)

       return createAddressResponse
    }

    /**
     * Each save runs in its own viewModelScope coroutine with the shared exception handler, so a
     * failed save does not cancel the purchase that started it.
     */
    private fun saveAddressData() {
        viewModelScope.launch(createExceptionHandler()) {
            SaveAddressDataAction(this@RegulationsSharedViewModel).run()
        }
    }

    private fun saveBusinessData(businessName: String, personalFields: Map<String, String>) {
        viewModelScope.launch(createExceptionHandler()) {
            SaveBusinessDataAction(this@RegulationsSharedViewModel, businessName, personalFields).run()
        }
    }

    private fun saveUserData(fullName: String, personalFields: Map<String, String>) {
        viewModelScope.launch(createExceptionHandler()) {
            SaveUserDataAction(this@RegulationsSharedViewModel, fullName, personalFields).run()
        }
    }

    /** The entered values of the given fields, keyed by field name, for the auto-fill savers. */
    internal fun collectFieldValues(fields: List<RegulationField>): Map<String, String> = fields.toInputValues()

    /**
     * Only saved addresses are returned; for a LOCAL number, only those whose data holds the
     * number's country code among its values are kept.
     */
    suspend fun selectAddressData(): List<TextDataEntity> = autoFillData.selectAll()
        .filter { it.type == TextDataType.ADDRESS }
        .let {
            when (numberType) {
                NumberType.LOCAL -> it.toMutableList().apply {
                    removeIf { address -> !address.data.containsValue(countryCode) }
                }
                else -> it
            }
        }


    /**
     * The end-user type already set on this ViewModel takes priority over the type argument when
     * filtering saved personal data.
     */
    suspend fun selectPersonalData(type: EndUserType?) =
        autoFillData.selectAll()
            .filter { it.type == TextDataType.PERSONAL && (endUserType ?: type) == it.endUserType }

    /**
     * Sets the end-user type, clears the visible fields and reloads the regulations for that type.
     * _isLoading stays true until the load finishes or fails.
     */
    fun init(userType: EndUserType?) {
        this.endUserType = userType
        _fields.value = emptyList()
        viewModelScope.launch(createExceptionHandler()) {
            _isLoading.value = true
            regulationsResponse.value = getRegulation(numberType, countryCode, resolveEndUserType().typeName)
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    /**
     * A position inside the current pages replaces that page; any other position appends. For
     * example, with two pages, position 5 adds a third page.
     */
    fun addPhoto(position: Int, uri: Uri, doc: RegulationDocument) {
        updateDocumentPages(doc) {
            if (position in indices) set(position, uri) else add(uri)
        }
        resultDocuments.value = resultDocuments.value
    }

    /**
     * Updates the documentPages map with a new list of pages for the given document item.
     *
     * @param docItem The document item to update.
     * @param updatePages A function that updates the pages list.
     */
    private fun updateDocumentPages(docItem: RegulationDocument, updatePages: MutableList<Uri>.() -> Unit) {
        // A new list and a new map are built, so the StateFlow sees a different value and emits
        // it; writing into the old map in place would not be noticed.
        val currentPages = documentPages.value[docItem]?.toMutableList() ?: mutableListOf()
        currentPages.updatePages()
        val updatedDocumentPages = documentPages.value.toMutableMap().apply {
            this[docItem] = currentPages
        }
        documentPages.value = updatedDocumentPages
    }


    /**
     * For a new number only the regulation fields are checked. For an existing number all five
     * address parts must also be non-blank. With no response loaded, the field check passes.
     */
    fun checkRegulationFieldsAndNext() {
        val userFields = userInputs
        // check regulation fields
        if (isNewNumber) {
            val isAlmostFilled = regulationsResponse.value?.getAllFieldsDistinct()?.all {
                !userFields[it.name].isNullOrBlank()
            } ?: true
            viewModelScope.launch(Dispatchers.Default + createExceptionHandler()) {
                // The argument is true when a field is missing.
                EmitFieldsValidationEvent(!isAlmostFilled, this@RegulationsSharedViewModel).invoke()
            }
        } else {
            val isAlmostFilled = regulationsResponse.value?.getAllFieldsDistinct()?.all {
                !userFields[it.name].isNullOrBlank()
            } ?: true

            val isAddressLineAlmostFilled = isAlmostFilled && (
                    !city.value.isNullOrBlank()
                            && !region.value.isNullOrBlank()
                            && !_country.value.isNullOrBlank()
                            && !postalCode.value.isNullOrBlank()
                            && !street.value.isNullOrBlank()
                    )
            viewModelScope.launch(Dispatchers.Default + createExceptionHandler()) {
                // The argument is true when a field or an address part is missing; the UI returns
                // to Idle when this step completes.
                CheckAddressAndNext(!isAddressLineAlmostFilled, this@RegulationsSharedViewModel)()
            }.invokeOnCompletion {
                _uiState.value = LoadingState.Idle
            }
        }


    }

    /**
     * Refreshes the document items after their pages changed, then tells the screen whether next
     * may start.
     */
    private fun checkNextIsAvailable() {
        viewModelScope.launch(Dispatchers.Default + createExceptionHandler()) {
            // Posting the current list again re-notifies observers of documentItems without
            // changing its contents.
            documentItems.postValue(documentItems.value)
            CheckNextIsAvailable(this@RegulationsSharedViewModel)()
        }
    }

    /**
     * Gives every checked variant, other than the source document, its own copy of the source
     * document's pages, then refreshes the rows and the next-step check.
     */
    fun copyDocumentPagesToSelectedDocuments(document: RegulationDocument) {
        // Get checked items of the document item list, except the given document
        val toDocuments = documentItems.value
            ?.toMutableList()
            ?.apply { removeIf(SameDocumentPredicate(document)) }
            ?.filter { it.isChecked }

        // Copy pages from the given document to all selected documents
        toDocuments?.forEach { selectedDocument ->
            // Get current pages of the given document
            val currentPages = documentPages.value[document]?.toMutableList() ?: mutableListOf()
            // Update the documentPages map with the new pages for the selected document
            documentPages.value = documentPages.value.toMutableMap().apply {
                put(selectedDocument.document, currentPages)
            }
        }
        resultDocuments.value = resultDocuments.value
        checkNextIsAvailable()
    }

    /** Empties the address form: street, city, region and post code. */
    fun clearAddress() {
        // The country is kept, because it depends on the address requirements and not on the
        // entered address.
        street.value = ""
        city.value = ""
        region.value = ""
        postalCode.value = ""
    }

    fun onSavedDataSelected(key: String) {
        viewModelScope.launchIO(createExceptionHandler()) {

            // When no saved entry has the key, savedDataFlow keeps its previous value.
            autoFillData.selectAll().find {
                it.key == key
            }?.let {
                _savedData.value = it.data
            }

        }
    }


    /** Whether the user filled the profile form in; documents alone are enough otherwise. */
    private val isProfileFilledByUser = MutableLiveData(false)

    /** The end-user types the number's regulations apply to. */
    private val currentProductList: List<EndUserType>
        get() = listOfNotNull(
            EndUserType.INDIVIDUAL.takeIf { regulations.individualRegulated },
            EndUserType.BUSINESS.takeIf { regulations.businessRegulated }
        )

    /** Whether every document has its pages, so the next step may start. */
    val isNextAvailable = MutableLiveData<Boolean>()

    /** The collector that keeps isNextAvailable up to date. */
    private var nextAvailableJob: Job? = null

    /**
     * When the number's regulations match any type and the address is skipped, the full
     * regulations are loaded. Otherwise a fixed field list is shown: first and last name when no
     * address is needed or the address is skipped, or else a single customer-name field.
     */
    private suspend fun initRegulations() {
        if (regulations.isAny() && skipAddress) {
            val response = withContext(Dispatchers.IO) {
                getRegulation(numberType, countryCode, resolveEndUserType().typeName)
            }
            regulationsResponse.value = response
        } else {
            if (addressRequirements == AddressRequirements.NONE || skipAddress) {
                _fields.value = listOf(RegulationField.FirstName, RegulationField.LastName)
            } else {
                _fields.value = listOf(RegulationField.CustomerName)
            }
        }
    }

    /**
     * Builds one screen row per document and restarts the collector that computes isNextAvailable
     * from the stored pages and from whether the profile was filled in.
     */
    private class DocumentsMapper(val model: RegulationsSharedViewModel,
                                  val items: MediatorLiveData<List<RegulationDocumentItem>>) :
            (List<RegulationDocument>) -> Unit {
        override fun invoke(documents: List<RegulationDocument>) {
            // This runs on Dispatchers.Default, so results go through postValue. Each call cancels
            // the previous collector and starts a new one.
            model.nextAvailableJob?.cancel()
            model.nextAvailableJob = model.viewModelScope.launch(Dispatchers.Default + model.createExceptionHandler()) {
                val flow = model.documentPages
                val filledProfileFlow = model.isProfileFilledByUser.asFlow()
                // Next is available when each document in the page map has pages. A document with
                // no pages still passes when the profile is not filled in and only one end-user
                // type is regulated.
                flow.combine(filledProfileFlow) { docRegulations, filledProfile ->
                    docRegulations.values.all { regulations ->
                        regulations.isNotEmpty() || (!filledProfile && model.currentProductList.size == 1)
                    }
                }.collect { nextAvailable -> model.isNextAvailable.postValue(nextAvailable) }
            }
            // Every row gets a copy of the entered values plus the four address parts, with a
            // missing part given as an empty string.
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
                // The third callback runs when a document is chosen for photos. It offers every
                // document of the same variant type as a target for shared pages, then emits the
                // photo event through EmitDocumentPhotoEvent.
                RegulationDocumentItem(document, HashMap(model.userInputs + profileAlias.mapValues { it.value.orEmpty() }), model.documentAddClickHandler(model), { docToSelect ->
                    val docItems = model.documents.value
                            ?.filter { it.selectedDoc.type == docToSelect.selectedDoc.type }
                            ?.map { document ->
                                val pagesEqual = model.documentPages.value[document] == model.documentPages.value[docToSelect] &&
                                        (model.documentPages.value[document]?.isNotEmpty() == true ||
                                                model.documentPages.value[docToSelect]?.isNotEmpty() == true)
                                val sameDocs = document.doc.name == docToSelect.doc.name
                                // The chosen document itself is shown checked and cannot be
                                // toggled, because the second argument is false when the names
                                // match.
                                DocumentAddInformationItem(document, !sameDocs, pagesEqual || sameDocs)
                            } ?: emptyList<DocumentAddInformationItem>()
                    model.documentItems.value = docItems
                    model.viewModelScope.launch(block = model.documentSelectionJob(model, docToSelect))
                }, requirements)
            }
        }
    }

    /**
     * Narrows a flow of the page map to the pages of one document, emitting an empty list while
     * that document has no entry.
     */
    internal fun Flow<Map<RegulationDocument, List<Uri>>>.getPagesFor(selected: RegulationDocument): Flow<List<Uri>> =
            flow {
                collect { value ->
                    this@flow.emit(value[selected] ?: emptyList())
                }
            }

    /**
     * Wraps EmitDocumentPhotoEvent as a coroutine block, so the selection callback can launch it
     * in viewModelScope.
     */
    private fun documentSelectionJob(model: RegulationsSharedViewModel, docToSelect: RegulationDocument): suspend CoroutineScope.() -> Unit =
            { EmitDocumentPhotoEvent(model, docToSelect)() }

    /**
     * Each row gets a SelectDocumentHandler bound to this ViewModel as its add-click action.
     */
    private fun documentAddClickHandler(model: RegulationsSharedViewModel): (RegulationDocument) -> Unit =
            SelectDocumentHandler(model)

    /**
     * Each required document starts with its first recommended acceptable variant, or with the
     * last listed variant when none is recommended.
     */
    private class ResultDocumentsMapper(val items: MediatorLiveData<List<RegulationDocument>>) :
            (RegulationsResponse) -> Unit {
        override fun invoke(response: RegulationsResponse) {
            items.value = response.documents.map { document ->
                RegulationDocument(
                        document,
                        document.acceptableDocuments.firstOrNull { it.isRecommended() } ?: document.acceptableDocuments.last()
                )
            }
        }
    }

    /**
     * On any error it only returns the UI to Idle; the error itself is neither shown nor rethrown.
     */
    private class RegulationLoadErrorHandler(val model: RegulationsSharedViewModel) :
            (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            model._uiState.value = LoadingState.Idle
        }
    }
}
