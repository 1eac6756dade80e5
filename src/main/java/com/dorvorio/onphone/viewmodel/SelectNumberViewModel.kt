/*
 * Loads the numbers on offer for a country and filters them for a selection screen.
 * updateNumbersList cancels any running load, runs loadNumbers in viewModelScope, and then sets
 * the state from whether numbersList is empty; failures other than cancellation are logged and
 * passed to UpdateStateOnError. numbersList keeps the full result, while numbersLiveData carries
 * what is shown, which onResult narrows by a search query. Loads start at construction, on each
 * new selectedArea and when the connection returns, and navigation and dialog requests go out as
 * events.
 */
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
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
    internal val getNumbersUseCase: GetNumbers,
    internal val countryCode: String,
    internal val countryNumberTypes: Set<CountryNumberType>,
    internal val analyticTracker: AnalyticTracker,
    internal val appRepository: AppRepository,
    internal val shouldShowNotSupportSms: ShouldShowNotSupportSmsForCountry,
    internal val devUtils: DevUtils,
    internal val needBundleRegulation: IsNeedBundleRegulation,
    internal val phoneNumberHelper: PhoneNumberHelper,
) : BaseViewModel(),
    ResultCallback {

    /**
     * Holds what the screen shows: either the whole numbersList or the subset onResult keeps for a
     * query; numbersList stays the unfiltered source.
     */
    internal val numbersLiveData = MutableLiveData<List<BindableItem<*>>>()
    val numbers: LiveData<List<BindableItem<*>>> = numbersLiveData
    internal var numbersList: List<BindableItem<*>> = emptyList()

    internal val stateFlow = MutableStateFlow<State>(State.Idle)
    val stateLiveData = stateFlow.asLiveData()

    /**
     * With no replay, an event emitted while nothing collects is dropped, not queued.
     */
    internal val eventFlow = MutableSharedFlow<Event>()
    val events = eventFlow.asSharedFlow()

    val selectedArea = MutableStateFlow<SelectedUsArea?>(null)

    /** The numbers seen in earlier loads that are not featured and can take SMS ("recently"). */
    internal val items = ArrayList<String>()

    /** The load started last; a newer load cancels it. */
    private var loadJob: Job? = null

    init {
        // A StateFlow hands each new collector its current value, so the first load starts at
        // construction with a null area. Because SelectedUsArea is a data class, setting an equal
        // area again does not reload. Reloads from here pass no SMS or call filter.
        selectedArea.collectIn(viewModelScope) {
            updateNumbersList()
        }
    }

    /**
     * Loads the list again, keeping only numbers that take SMS ([withSms]) or calls ([withCalls]);
     * a failed load shows NoItems over an empty list and keeps an earlier list otherwise.
     */
    fun updateNumbersList(
        withSms: Boolean? = null,
        withCalls: Boolean? = null,
    ) {
        // Cancelling first means only the newest call can set the state, even if an older load
        // would finish later.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(createExceptionHandler()) {
            loadNumbers(withSms, withCalls)
            // This line runs only if loadNumbers returns without throwing. For example, an empty
            // numbersList gives NoItems, and one with five items gives Idle.
            stateFlow.update { if (numbersList.isEmpty()) State.NoItems else State.Idle }
        }
        // The handler is registered after launch, but a Job runs it at once if it has already
        // completed, so no failure is missed.
        loadJob?.invokeOnCompletion {
            // A null cause means the load finished normally; a cancelled load was replaced.
            if (it == null || it is CancellationException) return@invokeOnCompletion
            Timber.tag("getNumbersUseCase").e(it)
            UpdateStateOnError(this)(it)
        }
    }

    override fun onResult(query: String) {
        if (query.isEmpty()) {
            numbersLiveData.value = numbersList
        } else {
            // Both sides are reduced to digits, so query "+1 (415)" becomes "1415" and matches
            // number "+1 415 555 0100". Items other than NumberItem are dropped. A query with no
            // digits is compared as typed against a digits-only string, so it keeps no items.
            val selected =
                numbersList.filter { i ->
                    i is NumberItem && i.number.filter(Char::isDigit).contains(query.filter(Char::isDigit).ifEmpty { query })
                }
            numbersLiveData.value = selected
        }
    }

    override fun onConnectionEnabled() {
        updateNumbersList()
    }

    sealed class Event {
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
        ) : Event()

        data object ShowNotSupportedDialog : Event()
    }

    sealed class State {
        data object Idle : State()
        data object Loading : State()
        data object NoItems : State()
    }

    data class SelectedUsArea(
        val code: Int,
        val name: String,
    )
}
