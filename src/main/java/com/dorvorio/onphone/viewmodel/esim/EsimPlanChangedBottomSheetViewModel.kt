/*
 * Loads the eSIM plans and lets the user choose which to keep after a plan change. Creation runs
 * retry, which loads the plans. When none has expired there is nothing to ask and Update is
 * emitted; otherwise uiState gets one row per plan, with the unexpired ones preselected. Loading
 * and applying both run through launchWithErrors, which on failure clears the loading flag that
 * state mirrors and hands the exception to errors.
 */
package com.dorvorio.onphone.viewmodel.esim

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.domain.model.esim.status
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.EsimPlanChangedState
import unnamed.EsimPlanItem
import unnamed.PlanChangedEvent

/**
 * The eSIMs the user keeps after a plan change: no limit is served, so the plans that have not
 * expired are the ones that stay, and the user picks which of all the eSIMs those are.
 */
class EsimPlanChangedBottomSheetViewModel(
    internal val repository: EsimRepository,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val context: Context,
) : BaseViewModel() {

    internal val uiState = MutableStateFlow(EsimPlanChangedState())
    internal val events = MutableSharedFlow<PlanChangedEvent>()
    val errors = MutableSharedFlow<Throwable>()

    /** Whether the sheet is loading or applying. */
    val state: Flow<Boolean> = uiState.map { it.isLoading }.distinctUntilChanged()

    init {
        retry()
    }

    fun retry() = launchWithErrors { load() }

    fun onApplyClick() = launchWithErrors { applySelection(this) }

    private fun launchWithErrors(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // A failure must clear isLoading, or the sheet would stay in its loading state.
                uiState.update { it.copy(isLoading = false) }
                errors.emit(e)
            }
        }
    }

    private suspend fun load() {
        uiState.update { it.copy(isLoading = true) }
        val esims = repository.getEsimPlans()
        // For example, three plans with one expired give 2, so three rows show and two may stay;
        // three active plans give 3, and Update is emitted instead.
        val maxSelectable = esims.count { it.status() != EsimPlanStatus.EXPIRED }
        // This also holds for an empty plan list, which counts as nothing to choose.
        if (esims.size <= maxSelectable) {
            events.emit(PlanChangedEvent.Update)
            uiState.update { it.copy(isLoading = false) }
            return
        }
        val items = esims.map { esim ->
            val names = esim.countries.joinToString { getCountryName(it) }
            val expired = esim.status() == EsimPlanStatus.EXPIRED
            // A named plan takes its name as title and its countries as subtitle; an unnamed one
            // shows the countries as title with no subtitle. Only a single-country plan passes its
            // country for the flag.
            EsimPlanItem(
                title = esim.name ?: names,
                subtitle = names.takeIf { esim.name != null },
                planId = esim.id,
                iconRes = phoneNumberHelper.getFlagResource(R.drawable.flag_any, esim.countries.singleOrNull()),
                isExpired = expired,
                dataText = "${esim.remainingData.toLong()} ${context.getString(R.string.mb)}",
                isSelected = !expired,
            )
        }
        // The whole state is replaced rather than updated, so no earlier field carries over.
        uiState.value = EsimPlanChangedState(maxSelectable, items, canApply = true, isLoading = false)
    }
}
