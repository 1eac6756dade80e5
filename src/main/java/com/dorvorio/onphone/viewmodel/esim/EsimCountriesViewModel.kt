/*
 * Builds a searchable, sorted list of country codes for an eSIM plan, tracks which codes the user
 * ticks, and turns that choice into a plan selection event. The init block fills allCountries,
 * seeds selectedCountries, and starts the debounced search fed by filterItems. Every item's
 * callback edits the shared selectedCountries set, and addToPlan writes that set back to the
 * repository.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.EsimAddCountryItem
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getAllCountries
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class EsimCountriesViewModel(
    useSelectedPlan: Boolean,
    private val esimRepository: EsimRepository,
	private val phoneNumberHelper: PhoneNumberHelper
) : BaseViewModel() {

	private val countryItems = MutableLiveData<List<EsimAddCountryItem>>()
	val countryItemsView: LiveData<List<EsimAddCountryItem>> = countryItems

	/**
	 * No replay, so emit suspends until the debounced collector started in init takes the query.
	 */
	private val queryFlow = MutableSharedFlow<String>()

	/**
	 * Has no replay, so a SelectPlan emitted while nothing collects is dropped.
	 */
	private val eventsMutable = MutableSharedFlow<CountriesEvent>()
	val events = eventsMutable.asSharedFlow()

	// Коды всех доступных стран и множество выбранных кодов
	private val allCountries = mutableListOf<String>()
	private val selectedCountries = mutableSetOf<String>()

	private val hasSelection = MutableLiveData<Boolean>()
	val hasSelectionView: LiveData<Boolean> = hasSelection

	init {

		// Keeps only the codes the repository accepts, ordered by localized country name.
		allCountries.addAll(
			getAllCountries().map { it.code }
				.let { esimRepository.filterByCountryCodes(it) }
				.sortedWith(CountryComparator())
		)

		// Takes the countries of the plan whose id matches selectedEsimId, or the saved filters
		// otherwise. It is null when no plan matches.
		val currentlySelected = if (useSelectedPlan) {
			esimRepository.plans.firstOrNull { it.id == esimRepository.selectedEsimId }?.countries
		} else {
			esimRepository.filters
		}

		// When null, countryItems and hasSelection stay unset until an empty query reaches the
		// search pipeline.
		currentlySelected?.let {
			selectedCountries.addAll(it)
			hasSelection.value = selectedCountries.isNotEmpty()
			setAllItems()
		}

		// Only a query followed by 500 ms without a newer one gets filtered. Typing "fr" quickly
		// filters once, for "fr".
		queryFlow
			.debounce(500)
			.collectIn(viewModelScope) { query ->
				if (query.isEmpty()) {
					// An empty query brings back the full list with the current ticks.
					setAllItems()
				} else {
					// Ищем страны, чье локализованное название содержит запрос
					val filteredCountries = allCountries.filter { code ->
						getCountryName(code).contains(query, ignoreCase = true)
					}

					// Мапим отфильтрованный список в List<EsimAddCountryItem>
					countryItems.value = filteredCountries.map { code ->
						EsimAddCountryItem(
							countryCode = code,
							flagRes = phoneNumberHelper.getFlagResourceId(code),
							selected = selectedCountries.contains(code)
						) { selectedCode, isSelected ->
							// Логика выбора, аналогичная setAllItems
							if (isSelected) selectedCountries.add(selectedCode)
							else selectedCountries.remove(selectedCode)
							// Both item builders use the same toggle, so search results and the
							// full list share one selection.
							hasSelection.value = selectedCountries.isNotEmpty()
						}
					}
				}
			}
	}

	fun filterItems(query: String) {
		viewModelScope.launch {
			queryFlow.emit(query)
		}
	}

	/**
	 * One selected code, such as {"DE"}, emits "DE". Two or more codes, or none, emit
	 * "custom_plan".
	 */
	fun addToPlan() {
		viewModelScope.launch {
			esimRepository.filters = selectedCountries.toList()
			eventsMutable.emit(
				CountriesEvent.SelectPlan(
					if (esimRepository.filters.size == 1) esimRepository.filters.first() else "custom_plan"
				)
			)
		}
	}

	/**
	 * The selected flag is read when the item is built. Later toggles change the set but not items
	 * that already exist.
	 */
	private fun setAllItems() {
		countryItems.value = allCountries.map { code ->
			EsimAddCountryItem(
				countryCode = code,
				flagRes = phoneNumberHelper.getFlagResourceId(code),
				selected = selectedCountries.contains(code)
			) { c, selected ->
				if (selected) selectedCountries.add(c) else selectedCountries.remove(c)
				hasSelection.value = selectedCountries.isNotEmpty()
			}
		}
	}

	sealed class CountriesEvent {
		data class SelectPlan(val countryCode: String) : CountriesEvent()
	}

	// Comparator сортирует коды стран по названию страны
	class CountryComparator : Comparator<String> {
		/**
		 * Orders by localized name, not by code.
		 */
		override fun compare(o1: String, o2: String): Int {
			val name1 = getCountryName(o1)
			val name2 = getCountryName(o2)
			return compareValues(name1, name2)
		}
	}
}
