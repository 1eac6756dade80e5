package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.response.AddressResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetAddresses
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.ui.list.item.RegulatoryBundleItem
import com.dorvorio.onphone.utils.extensions.isEndUserIdProvidedButNotRequired
import com.dorvorio.onphone.utils.extensions.isNotSuitedAddressException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SelectDocumentBundleViewModel(
    bundles: List<RegulatoryBundlesResponse>,
    private val buyNumberArguments: BuyNumberArguments,
    private val buyNumber: BuyNumber,
    private val getSubscriptionalNumber: GetSubscriptionalNumber,
    private val getAddresses: GetAddresses,
) : BaseViewModel() {

    private val mutableItems = MutableLiveData<List<RegulatoryBundleItem>>()
    val items: MutableLiveData<List<RegulatoryBundleItem>> = mutableItems

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped
     * rather than delivered later.
     */
    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Overwritten for every bundle while the list is built, so after init it holds the address
     * resolved for the last bundle. Purchases of bundles without their own address id fall back to
     * it.
     */
    private var selectedAddress: AddressResponse? = null

    init {
        viewModelScope.launch(createExceptionHandler()) {
            // Addresses are fetched once for the provider. With an empty list every item gets a
            // null address.
            val addresses: List<AddressResponse> = getAddresses()
            // The country match ignores case. An address with a null isoCountry never matches.
            mutableItems.value = bundles.map {
                // Prefer the bundle's own address, otherwise any address in the number's country
                selectedAddress = addresses.firstOrNull { address -> it.addressId == address.id }
                    ?: addresses.firstOrNull { address ->
                        address.isoCountry?.uppercase() == buyNumberArguments.countryCode.uppercase()
                    }
                RegulatoryBundleItem(
                    bundle = it,
                    address = selectedAddress,
                    onClickListener = ::onSelectBundle
                )
            }
        }
    }

    private fun onSelectBundle(bundle: RegulatoryBundlesResponse) {
        viewModelScope.launch(createExceptionHandler()) {
            loadingState.value = true
            // The bundle's own address id wins. Otherwise the id resolved during init is used,
            // which may be null.
            val addressId = bundle.addressId ?: selectedAddress?.id
            val isSuccess = if (buyNumberArguments.purchaseType == PurchaseType.Subscription) {
                try {
                    getSubscriptionalNumber.execute(
                        number = buyNumberArguments.number,
                        numberType = buyNumberArguments.numberType,
                        provider = buyNumberArguments.provider,
                        addressId = addressId,
                        endUserId = bundle.endUserId,
                        documentsIds = bundle.documents,
                        endUserType = buyNumberArguments.endUserType?.typeName
                    )
                } catch (e: BadRequestException) {
                    // Loading is cleared before any navigation event goes out, so the next screen
                    // does not open behind a spinner.
                    loadingState.value = false
                    // A null result means the error is only shown and nothing is navigated to. Any
                    // other bad-request error leads to price selection, carrying the same
                    // regulation params.
                    when {
                        e.errorBody is BuyNumberError && e.errorBody.isEndUserIdProvidedButNotRequired() -> {
                            handleException(e)
                            null
                        }
                        e.errorBody is BuyNumberError && e.errorBody.isNotSuitedAddressException() -> {
                            ViewEvent.ToAddressNotSuitable
                        }
                        else -> {
                            ViewEvent.ToSelectPrice(
                                isVip = false,
                                regulationParams = RegulationParams(
                                    addressId = addressId,
                                    endUserId = bundle.endUserId,
                                    documentsIds = bundle.documents,
                                    endUserType = buyNumberArguments.endUserType?.typeName
                                ),
                                numberType = buyNumberArguments.numberType,
                                number = buyNumberArguments.number,
                                countryCode = buyNumberArguments.countryCode,
                                regulations = buyNumberArguments.regulations,
                                provider = buyNumberArguments.provider,
                                tariffs = buyNumberArguments.tariffs
                            )
                        }
                    }?.let {
                        mutableEvents.emit(it)
                    }
                    false
                }
            } else {
                // Only BadRequestException is handled here. Other exceptions are not caught.
                try {
                    buyNumber.execute(
                        number = buyNumberArguments.number,
                        numberType = buyNumberArguments.numberType,
                        period = buyNumberArguments.period,
                        provider = buyNumberArguments.provider,
                        regulationParams = RegulationParams(
                            addressId = addressId,
                            endUserId = bundle.endUserId,
                            documentsIds = bundle.documents,
                            endUserType = buyNumberArguments.endUserType?.typeName
                        )
                    )
                } catch (e: BadRequestException) {
                    // Unlike the subscription path, only the address error navigates. Every other
                    // bad request is just shown.
                    when {
                        e.errorBody is BuyNumberError && e.errorBody.isNotSuitedAddressException() ->
                            ViewEvent.ToAddressNotSuitable
                        else -> {
                            handleException(e)
                            null
                        }
                    }?.let {
                        mutableEvents.emit(it)
                    }
                    false
                }
            }
            // Reached after either branch, including failures, so loading is always cleared before
            // any completion event.
            loadingState.value = false
            // Both catch blocks yield false, so completion is emitted only when the call returned
            // without a bad-request error.
            if (isSuccess) {
                mutableEvents.emit(ViewEvent.PurchaseCompleted)
            }
        }
    }

    sealed class ViewEvent {
        data object PurchaseCompleted : ViewEvent()
        data object ToAddressNotSuitable : ViewEvent()
        data class ToSelectPrice(
            val isVip: Boolean,
            val params: RegulationParams,
            val numberType: NumberType,
            val number: String,
            val countryCode: String,
            val regulations: Regulations,
            val provider: String,
            val tariffs: List<Tariffs>
        ) : ViewEvent()
    }
}
