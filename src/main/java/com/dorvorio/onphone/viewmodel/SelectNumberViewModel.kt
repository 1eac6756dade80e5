package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.BuildConfig
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.ProviderParams
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.IsNeedBundleRegulation
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.ui.list.item.NumberItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class SelectNumberViewModel (
    private val getNumbersUseCase: GetNumbers,
    private val countryCode: String,
    private val countryNumberTypes: Set<CountryNumberType>,
    private val analyticTracker: AnalyticTracker,
    private val appRepository: AppRepository,
    private val shouldShowNotSupportSms: ShouldShowNotSupportSmsForCountry,
    private val devUtils: DevUtils,
    private val needBundleRegulation: IsNeedBundleRegulation,
    private val phoneNumberHelper: PhoneNumberHelper,
) : BaseViewModel(),
    ResultCallback {

    private val numbersLiveData = MutableLiveData<List<BindableItem<*>>>()
    val numbers: LiveData<List<BindableItem<*>>> = numbersLiveData
    /**
     * Keeps the full loaded list so that every search in onResult filters from it, never from an
     * already filtered result.
     */
    private var numbersList: List<BindableItem<*>> = emptyList()

    private val stateFlow = MutableStateFlow<State>(State.Idle)
    val stateLiveData = stateFlow.asLiveData()

    private val eventFlow = MutableSharedFlow<Event2>()
    val events = eventFlow.asSharedFlow()

    val selectedArea = MutableStateFlow<SelectedUsArea?>(null)

    val numberItems = ArrayList<BindableItem<*>>()

    init {
        // A StateFlow hands its current value to a new collector, so the initial null area
        // triggers the first load at construction. Every later area change reloads the list.
        selectedArea.collectIn(viewModelScope) {
            updateNumbersList()
        }
    }

    /**
     * Both flags default to false on every built item when they are omitted, as on area changes
     * and reconnects.
     */
    private fun updateNumbersList(
        isRegulated: Boolean? = null,
        isSelected: Boolean? = null,
    ) {
        val exceptionHandler = createExceptionHandler()

        viewModelScope.launch(exceptionHandler) {
            // The loading row stays until it is replaced by the feature-group list, the loaded
            // items, or an empty list on failure.
            numbersLiveData.postValue(listOf(LoadingItem))

            // For the IR region with feature-group numbers available, the prepared list is shown
            // as is and no request is made.
            if (BundleRegulationRegion.IR.countryCode == countryCode && phoneNumberHelper.hasFeatureGroup) {
                numbersList = phoneNumberHelper.featureGroupNumberList
                numbersLiveData.postValue(numbersList)
                stateFlow.update { State.Idle }
                return@launch
            }

            try {
                val params = GetNumbers.Params(
                    countryCode = countryCode,
                    types = countryNumberTypes,
                )
                val result = getNumbersUseCase.invoke(params)

                val items = mutableListOf<BindableItem<*>>()

                // Areas from every returned result are merged into one flat list before filtering.
                val areas = result.flatMap { it.areas }

                // With a US area selected, only areas whose code parses to that integer are kept.
                // For example, "212" matches area 212, while a non-numeric code never matches.
                val filteredList = selectedArea.value
                    ?.let { usArea ->
                        areas.filter { it.code.toIntOrNull() == usArea.code }
                    }
                    ?: areas

                // One ProviderParams is built per template and shared by every item made from its
                // patterns.
                filteredList.forEach { template ->
                    val providerParams = ProviderParams(
                        id = template.providerParams.id,
                        name = template.providerParams.name,
                        encoding = template.providerParams.encoding,
                        codeLength = template.providerParams.codeLength,
                        prefix = template.providerParams.prefix,
                        tcode = template.providerParams.tcode,
                        tariffs = template.providerParams.tariffs,
                    )

                    // The index restarts at 0 for each template, so it is unique only within one
                    // template.
                    template.numberPatterns.forEachIndexed { index, numberPattern ->

                        val regulations = appRepository.getInCountryRegulation()

                        // A click resets state to Idle. isFirstNumber is true when the bundle
                        // regulation country equals the item's country and its call type is not
                        // CALLING.
                        val item = NumberItem(
                            index = index,
                            numberPattern = numberPattern,
                            countryAvatar = template.countryAvatar,
                            numberType = template.numberType,
                            isPrepaid = template.isPrepaid,
                            phoneCallType = template.phoneCallType,
                            providerParams = providerParams,
                            regulations = regulations,
                            provider = BuildConfig.FLAVOR,
                            isRegulated = isRegulated ?: false,
                            isSelected = isSelected ?: false,
                            countryCode = countryCode,
                            onClickListener = { item ->
                                stateFlow.update { State.Idle }

                                val isFirstNumber = regulations.bundle.countryCode == item.countryCode
                                        && item.phoneCallType != PhoneCallType.CALLING


                                if (BuildConfig.NOT_SUPPORT_SMS) {
                                    // When the build flag is set, the number is checked first. A
                                    // positive result opens the unsupported dialog instead of
                                    // purchase.
                                    shouldShowNotSupportSms(item.number)
                                        .onSuccess { shouldShowNotSupportSms ->
                                            if (shouldShowNotSupportSms) {
                                                eventFlow.tryEmit(Event2.ToNotSupportedDialog)
                                            } else {
                                                eventFlow.tryEmit(
                                                    Event2.NavigateToPurchase(
                                                        isFirstNumber = isFirstNumber,
                                                        isSelected = item.isSelected,
                                                        countryCode = item.countryCode,
                                                        phoneNumber = item.number,
                                                        numberType = item.numberType,
                                                        providerParams = item.providerParams,
                                                        regulations = item.regulations,
                                                        provider = item.provider,
                                                        isRegulated = item.isRegulated,
                                                        isPrepaid = item.isPrepaid,
                                                        tariffs = template.tariffs,
                                                    )
                                                )
                                            }
                                        }
                                        .onFailure {
                                            // A failed check only resets state and emits no event.
                                            stateFlow.update { State.Idle }
                                        }
                                } else {
                                    eventFlow.tryEmit(
                                        Event2.NavigateToPurchase(
                                            isFirstNumber = isFirstNumber,
                                            isSelected = item.isSelected,
                                            countryCode = item.countryCode,
                                            phoneNumber = item.number,
                                            numberType = item.numberType,
                                            providerParams = item.providerParams,
                                            regulations = item.regulations,
                                            provider = item.provider,
                                            isRegulated = item.isRegulated,
                                            isPrepaid = item.isPrepaid,
                                            tariffs = template.tariffs,
                                        )
                                    )
                                }
                            }
                        )
                        items += item
                    }
                }

                // The list is stored before the empty check so that search works on exactly what
                // is displayed.
                numbersList = items
                numbersLiveData.postValue(items)
                if (items.isEmpty()) {
                    stateFlow.update { State.NoItems }
                    analyticTracker.logEvent("select_number_no_items")
                    // The analytics event is logged first. An empty result then becomes an
                    // exception so that the completion handler also sets NoItems.
                    throw NoNumbersFoundException(message = "No numbers found $countryCode")
                } else {
                    stateFlow.update { State.Idle }
                }
            } catch (e: NoNumbersFoundException) {
                // Passed through untouched so that it skips the generic branch below.
                throw e
            } catch (e: Exception) {
                // Any other failure clears the loading row and resets state before propagating to
                // the completion handler.
                numbersList = emptyList()
                numbersLiveData.postValue(numbersList)
                stateFlow.update { State.Idle }
                throw e
            }
        }.invokeOnCompletion {
            // A null cause means the load finished normally.
            if (it == null) return@invokeOnCompletion
            // Every other outcome is logged, including cancellation when the scope is cleared.
            // Types not listed below are only logged.
            Timber.tag("getNumbersUseCase").e(it)
            when (it) {
                is ConnectException,
                is SocketTimeoutException,
                is ApiException,
                is HttpException,
                is UnknownHostException -> {
                    stateFlow.update { State.Idle }
                }

                is NoNumbersFoundException -> {
                    stateFlow.update { State.NoItems }
                }
            }
        }
    }

    /**
     * An empty query restores the full list. Otherwise only NumberItems whose number matches are
     * kept, so the loading row never survives a search. LiveData.setValue requires the main
     * thread.
     */
    override fun onResult(query: String) {
        if (query.isEmpty()) {
            numbersLiveData.value = numbersList
        } else {
            val selected =
                numbersList.filter { i ->
                    if (i is NumberItem) PhoneNumberFormatter.matchesQuery(i.number, query) else false
                }
            numbersLiveData.value = selected
        }
    }

    override fun onConnectionEnabled() {
        // Reconnecting reloads with the current area and default flags.
        updateNumbersList()
    }

    sealed class Event2 {
        class NavigateToPurchase(
            val isFirstNumber: Boolean,
            val isSelected: Boolean,
            val countryCode: String,
            val phoneNumber: String,
            val numberType: NumberType,
            val providerParams: ProviderParams?,
            val regulations: Regulations,
            val provider: String,
            val isRegulated: Boolean,
            val isPrepaid: Boolean,
            val tariffs: List<Tariffs>,
        ) : Event2()

        data object ToNotSupportedDialog : Event2()
    }

    sealed class State {
        data object Idle : State()
        data object Loading : State()
        data object NoItems : State()
    }

    /**
     * code is compared against area codes parsed with toIntOrNull.
     */
    data class SelectedUsArea(
        val code: Int,
        val name: String,
    )
}
