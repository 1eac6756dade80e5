/*
 * Holds a pair of from/to country codes as LiveData and derives a flag resource and a country name
 * for each through mediators that re-run whenever the code changes. It then fetches pricing for
 * that pair and the selected number's provider, and publishes three summary rows. The from country
 * starts at "US" and is replaced in init by the selected number's country code. The to country
 * comes from the device's network country. Country changes and reconnection both reload the rows,
 * and credits are read from the identity flow.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.response.PricingResponse
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetPricing
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.SummaryItem
import com.dorvorio.onphone.utils.getCountryName
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class PricingViewModel(
    private val application: Application,
    identityFlow: IdentityFlow,
    private val getPricing: GetPricing,
    private val flowSelectedNumbers: FlowSelectedNumbers,
    private val phoneNumberHelper: PhoneNumberHelper,
) : BaseViewModel() {

    val fromCountry: MutableLiveData<String?> =
        MutableLiveData<String?>().apply {
            // Placeholder until init reads the selected number's country code.
            value = "US"
        }

    val fromFlag: MediatorLiveData<Int?> =
        MediatorLiveData<Int?>().apply {
            addSource(fromCountry) {
                value = phoneNumberHelper.getFlagResourceId(it)
            }
        }

    val from: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(fromCountry) {
            // The code is asserted non-null here, so a null fromCountry value would throw inside
            // this mediator.
            value = getCountryName(it!!)
        }
    }

    val toCountry: MutableLiveData<String?> =
        MutableLiveData<String?>().apply {
            val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The network ISO code is uppercased to match the "US"-style codes used for the from
            // country and passed to pricing.
            value = telephonyManager.networkCountryIso.uppercase()
        }

    val toFlag: MediatorLiveData<Int?> =
        MediatorLiveData<Int?>().apply {
            addSource(toCountry) {
                value = phoneNumberHelper.getFlagResourceId(it)
            }
        }

    val to: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(toCountry) {
            value = getCountryName(it!!)
        }
    }

    private val items: MutableLiveData<List<SummaryItem>> =
        MutableLiveData<List<SummaryItem>>()

    /**
     * Hands out the same MutableLiveData instance as items, not a read-only view.
     */
    val exposedItems: MutableLiveData<List<SummaryItem>> = items

    /**
     * Each identity emission is reduced to its credits; on an error, catch passes it to
     * handleException and the flow completes, so credits stop updating.
     */
    val credits = identityFlow.get()
        .map { it.credits }
        .catch {
            handleException(it)
        }
        .asLiveData()

    init {
        viewModelScope.launch(createExceptionHandler()) {
            // first() reads the current selection once instead of following later changes.
            val response = flowSelectedNumbers.execute().first()
            fromCountry.value = response?.countryCode ?: "US"
            // updatedPricing launches its own coroutine, so updateItems below does not wait for
            // it, and with a known provider the rows are requested twice.
            updatedPricing()
            updateItems()
        }
    }

    // Refreshes the items only when the selected number's provider is a known one.
    private fun updatedPricing() {
        viewModelScope.launch(createExceptionHandler()) {
            val response = flowSelectedNumbers.execute().first()
            val provider = response?.provider ?: Provider.MELBEVEX.providerName
            // The provider name matches case-insensitively. A null provider is replaced by the
            // MELBEVEX name, so it always passes.
            if (Provider.entries.any { it.providerName.equals(provider, ignoreCase = true) }) {
                updateItems()
            }
        }
    }


    /**
     * Reloads the rows when connectivity returns, so a load that failed offline is retried.
     */
    override fun onConnectionEnabled() {
        updateItems()
    }

    fun updateFrom(from: String) {
        fromCountry.value = from
        updatedPricing()
    }

    fun updateTo(to: String) {
        toCountry.value = to
        updatedPricing()
    }

    fun updateItems() {
        viewModelScope.launch(createExceptionHandler()) {
            // A NetworkException is logged and becomes a null response, which shows "-" in every
            // row; other exceptions reach the scope's exception handler.
            val response: PricingResponse? = try {
                val provider = flowSelectedNumbers.execute().first()?.provider
                    ?: Provider.MELBEVEX.providerName
                // A null country is sent as an empty string rather than skipping the request.
                getPricing(
                    fromCountry.value ?: "",
                    toCountry.value ?: "",
                    provider,
                )
            } catch (e: NetworkException) {
                Timber.e(e)
                null
            }

            val outgoingCalls = response?.calls?.outgoing
            val incomingCalls = response?.calls?.incoming
            val outgoingMessages = response?.sms?.outgoing

            val incomingCallsItem = SummaryItem(
                application.getString(R.string.incoming_call),
                application.getString(R.string.sixty_sec),
                incomingCalls?.toString() ?: "-",
            )

            val callItem = SummaryItem(
                application.getString(R.string.call),
                application.getString(R.string.sixty_sec),
                if (outgoingCalls?.min != null && outgoingCalls.max != null) {
                    // Both ends are compared after toInt, so min 1 and max 3 give "1 - 3", equal
                    // ends give "1", and a missing end gives "-".
                    if (outgoingCalls.min.toInt() != outgoingCalls.max.toInt()) "${outgoingCalls.min.toInt()} - ${outgoingCalls.max.toInt()}"
                    else "${outgoingCalls.min.toInt()}"
                } else "-",
            )

            val smsItem = SummaryItem(
                application.getString(R.string.sms_message),
                application.getString(R.string.message),
                if (outgoingMessages?.min != null && outgoingMessages.max != null) {
                    // Same range formatting as the call row, applied to outgoing SMS prices.
                    if (outgoingMessages.min.toInt() != outgoingMessages.max.toInt()) "${outgoingMessages.min.toInt()} - ${outgoingMessages.max.toInt()}"
                    else "${outgoingMessages.min.toInt()}"
                } else "-",
            )
            // Rows are published in the order call, incoming call, SMS, which differs from the
            // order they were built.
            items.value = listOf(callItem, incomingCallsItem, smsItem)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
