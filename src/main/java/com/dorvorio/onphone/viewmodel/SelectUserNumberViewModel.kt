/*
 * Shows the user's active numbers as selectable entries and records which one is picked. Numbers
 * are queried with the SMS flag from the params and mapped off the main thread into
 * ContactSelection items. These are wrapped in UiState and held as a StateFlow, and choosing an
 * entry passes its id to SetNewSelection.
 */
package com.dorvorio.onphone.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.usecase.ObserveActiveUserNumbers
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.model.ContactSelection
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber
import com.dorvorio.onphone.utils.flow.SharingPolicy
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@StabilityInferred(parameters = 0)
class SelectUserNumberViewModel(
    observeUserNumbers: ObserveActiveUserNumbers,
    private val setNewSelection: SetNewSelection,
    private val phoneNumberHelper: PhoneNumberHelper,
    params: SelectUserNumberParams
) : BaseViewModel() {

    /**
     * mapLatest drops an unfinished mapping when a newer list arrives, and flowOn runs this
     * mapping on Dispatchers.Default.
     */
    private val numbersFlow = observeUserNumbers.execute(params.smsSupportRequired)
        .mapLatest { numbers ->
            numbers.map {
                // A flag id of 0 means no flag resource was found, so the app's number icon is
                // used instead.
                ContactSelection(
                    id = it.id,
                    name = formatPhoneNumber(it.number, it.countryCode),
                    description = it.name,
                    icon = phoneNumberHelper.getFlagResourceId(it.countryCode).takeIf { id -> id != 0 } ?: R.drawable.ic_on_phone_number
                )
            }
        }
        .flowOn(Dispatchers.Default)
        .catch {
            // Errors are only logged; the flow then completes without emitting
            Timber.e(it)
        }

    data class UiState(val numbers: ImmutableList<ContactSelection> = persistentListOf())

    /**
     * This starts as an empty list until the first mapped list arrives, and SharingPolicy controls
     * when the upstream is collected.
     */
    val uiState = numbersFlow.mapLatest {
        UiState(numbers = it.toImmutableList())
    }.stateIn(
        scope = viewModelScope,
        started = SharingPolicy,
        initialValue = UiState()
    )

    fun onSelectNumber(number: ContactSelection) {
        // Failures in the selection call are passed to the handler from createExceptionHandler.
        viewModelScope.launch(createExceptionHandler()) {
            setNewSelection.execute(number.id)
        }
    }

}
