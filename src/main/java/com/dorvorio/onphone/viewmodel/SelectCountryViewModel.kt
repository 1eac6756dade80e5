/*
 * Lists the countries that the phone number library supports, leaving out one excluded region. It
 * sorts them by name and lets the user filter them by name or dial code. The full list is built
 * once at construction. filterItems publishes subsets of it, and a tapped row is sent out as an
 * event.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.CountryItem
import com.dorvorio.onphone.utils.getCountryName
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SelectCountryViewModel(
    excludedRegion: String?,
    phoneNumberUtil: PhoneNumberUtil,
    private val phoneNumberHelper: PhoneNumberHelper
) : ViewModel() {

    sealed class CountryEvent {
        class CountrySelectedEvent(val selectedItem: CountryItem) : CountryEvent()
    }

    /**
     * With no replay or buffer, emit waits for current collectors, and a tap made while nothing
     * collects is lost.
     */
    val events = MutableSharedFlow<CountryEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * A null excludedRegion removes nothing. Each region gets its flag, display name and dial code
     * with "+", so "DE" gives "+49". The sort uses the display name.
     */
    val baseItems = phoneNumberUtil.supportedRegions
        .filterNot { it == excludedRegion }
        .map { region ->
            CountryItem(
                flagRes = phoneNumberHelper.getFlagResourceId(region),
                name = getCountryName(region),
                code = "+" + phoneNumberUtil.getCountryCodeForRegion(region).toString(),
                isoCode = region,
                clickListener = { item ->
                    viewModelScope.launch {
                        events.emit(CountryEvent.CountrySelectedEvent(item))
                    }
                }
            )
        }.sortedBy { it.name }

    /**
     * Starts with every country shown, before any query.
     */
    private val _items = MutableLiveData(baseItems)
    val itemsView: MutableLiveData<List<CountryItem>> = _items

    /** Shows the countries whose name or dial code holds [query]; an empty query shows them all. */
    fun filterItems(query: String) {
        // Each call filters baseItems, not the last result, so a shorter query brings rows back.
        // The code match is a plain substring, so "4" matches "+49".
        _items.value = baseItems.filter { it.name.contains(query, ignoreCase = true) || it.code.contains(query) }
    }
}
