/*
 * Fetches phone numbers for the current country, number types and selected area, filters them, and
 * turns each into a clickable NumberItem. A click emits either a purchase-navigation event or a
 * not-supported dialog event. State is set to Loading first, and the finished list goes into
 * numbersList and numbersLiveData. Formatted numbers gathered into items during the fetch pick
 * which entries move into a "recently" section when no area is selected: always once remote config
 * is fetched, and before that only when the show_new_sort_numbers flag reads true.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.analytic.event.PhoneNumberClicked
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.ui.list.item.NumberItem
import com.dorvorio.onphone.ui.list.item.TextLabelItem
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel.Event
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel.State
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun SelectNumberViewModel.loadNumbers(
    featuredOnly: Boolean? = null,
    sortOrder: Boolean? = null
) {
    // Set before the suspending fetch so the UI can show loading; this function never sets a later
    // state itself.
    stateFlow.value = State.Loading

    val numbers = getNumbersUseCase.execute(countryCode, countryNumberTypes,
        selectedArea.value?.code, featuredOnly, sortOrder)
    // Regulated numbers survive only if sellable to businesses or individuals, numbers need voice
    // or SMS, and a provider not matching any Provider entry is kept only when it can send SMS.
    val listNew = numbers
        .asSequence()
        .onEach {
            // The sequence runs onEach before the filters, so items also gets numbers that are
            // dropped later; they are stored in the same formatted form used for NumberItem.
            if (!it.isFeatured && it.canSMS) {
                items.add(PhoneNumberFormatter.format(it.number.toString()))
            }
        }
        .filter { !it.isRegulated || it.isSellableToBusinesses || it.isSellableToIndividuals }
        .filter { it.canVoice || it.canSMS }
        .filter { response ->
            Provider.entries.any { response.provider.equals(it.providerName, ignoreCase = true) }
                    || response.canSMS
        }
        .map { response ->
            val canSms = !shouldShowNotSupportSms(countryCode) && response.canSMS
            val flag = phoneNumberHelper.getFlagResourceId(countryCode)
            val numberString = response.number.toString()
            val formattedNumber = PhoneNumberFormatter.format(numberString)
            // Voice is turned off for PLIVO numbers, and numbers that cannot be subscriptional
            // show the first tariff's price, or null when there are no tariffs.
            NumberItem(
                flag,
                formattedNumber,
                response.providerParams?.addressRequirements,
                canSms,
                response.canVoice && response.provider != Provider.PLIVO.providerName,
                !response.canBeUsedAsSubscriptional,
                if (!response.canBeUsedAsSubscriptional) response.tariffs.firstOrNull()?.price else null,
                response.provider,
                devUtils.preferences.getBoolean("show_provider", false),
                {
                    analyticTracker.log(PhoneNumberClicked)
                    viewModelScope.launch {
                        val regulations = Regulations(
                            response.isSellableToIndividuals,
                            response.isSellableToBusinesses
                        )
                        val bundleRequired = response.providerParams?.isBundleRequired == true
                        // A null addressRequirements is not NONE, so a regulated number without a
                        // required bundle then counts as needing address details.
                        val isRequirement = response.isRegulated && !bundleRequired && response.providerParams?.addressRequirements != AddressRequirements.NONE
                        val isBundleRequirement =
                            needBundleRegulation() && response.isRegulated
                        // Unregulated numbers and every Twilio number go to purchase; other
                        // regulated numbers get the not-supported dialog.
                        val event =
                            if (!response.isRegulated ||
                                response.provider == Provider.TWILIO.providerName
                            ) {
                                Event.NavigateToPurchase(
                                    isRequirement,
                                    !response.canBeUsedAsSubscriptional,
                                    countryCode,
                                    response.number.toString(),
                                    response.numberType,
                                    response.providerParams,
                                    regulations,
                                    response.provider,
                                    isBundleRequirement,
                                    bundleRequired,
                                    response.tariffs
                                )
                            } else {
                                Event.ShowNotSupportedDialog
                            }
                        eventFlow.emit(event)
                    }
                }
            )
        }.toList()
    // Without a selected area, up to three recently used numbers are moved to the top
    val result = if (selectedArea.value != null) {
        listNew
    } else {
        // After a fetch, the reordering applies without reading any flag.
        if (appRepository.remoteConfigManager.isFetched) {
            if (items.isNotEmpty()) {
                // Example: listNew [A, B, C, D, E] with items holding B, D and E gives [Recently,
                // B, D, E, More, A, C]; a fourth match would stay where it was.
                val userNumberItems = listNew.filter {
                    (it is NumberItem) && items.contains(it.number)
                }.take(3)
                if (userNumberItems.isNotEmpty()) {
                    val list: MutableList<BindableItem<*>> = listNew.toMutableList()
                    list.removeAll(userNumberItems)
                    list.add(0, TextLabelItem(R.string.recently))
                    list.addAll(1, userNumberItems)
                    // Index size + 1 puts the More label right after the matched items, which
                    // follow the Recently label at index 0.
                    list.add(userNumberItems.size + 1, TextLabelItem(R.string.more))
                    list
                } else {
                    listNew
                }
            } else {
                listNew
            }
        } else {
            // Any failure reading the flag falls back to false, which leaves the list unchanged.
            val showNewSortNumbers = try {
                val value = appRepository.remoteConfigManager.remoteConfig
                    .getValue("show_new_sort_numbers").asBoolean()
                Timber.d("[Remote Config] Config params show_new_sort_numbers: $value")
                value
            } catch (e: Exception) {
                Timber.e(e, "[Remote Config] Config params showNewSortNumbers error: ${e.message}")
                false
            }
            when (showNewSortNumbers) {
                true -> {
                    if (items.isNotEmpty()) {
                        val userNumberItems = listNew.filter {
                            (it is NumberItem) && items.contains(it.number)
                        }.take(3)
                        if (userNumberItems.isNotEmpty()) {
                            val list: MutableList<BindableItem<*>> = listNew.toMutableList()
                            list.removeAll(userNumberItems)
                            list.add(0, TextLabelItem(R.string.recently))
                            list.addAll(1, userNumberItems)
                            list.add(
                                userNumberItems.size + 1,
                                TextLabelItem(R.string.more)
                            )
                            list
                        } else {
                            listNew
                        }
                    } else {
                        listNew
                    }
                }

                false -> listNew
            }
        }
    }
    // The field and the LiveData receive the same list.
    numbersList = result
    numbersLiveData.value = numbersList
}
