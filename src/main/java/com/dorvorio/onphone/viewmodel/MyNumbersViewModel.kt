package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.domain.model.error.EsimChangeDataPlanError
import com.dorvorio.onphone.domain.model.error.EsimPlanError
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.ui.list.item.ClickEvent
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

class MyNumbersViewModel(/* ... */) : ViewModel() {

    suspend fun observeIdentity(identityFlow: IdentityFlow) {
        // Waits until the identity has been unchanged for one second, and cancels an unfinished
        // refresh when a newer value arrives.
        identityFlow.get().debounce(1000).collectLatest {
            updateUserNumbersRequests()
            updateIdentity.execute()
        }
    }

    suspend fun emitRequestClick() {
        val authInfo = appRepository.getAuthInfo() ?: return
        events.emit(Event.RequestEvent(authInfo))
    }

    suspend fun emitItemRequestClick(clickEvent: ClickEvent) {
        // Any other ClickEvent subtype throws ClassCastException.
        val clickNumber = (clickEvent as ClickEvent.NumberClick).number
        events.emit(Event.ItemRequestEvent(clickNumber))
    }

    suspend fun sendPurchaseLambda(skuType: String, purchase: Purchase) {
        // Any other skuType is sent as an in-app purchase.
        if (skuType == "subscription") {
            billingRepository.sendSubscriptionPurchase(purchase, false)
        } else {
            billingRepository.sendInAppPurchase(purchase, false)
        }
    }

    suspend fun getSubscriptionalNumberLambda() {
        val p = appRepository.getAuthInfo() ?: return
        // A missing flag counts as true. It is cleared before branching, so this runs at most once
        // even if the later call fails.
        if (appPrefs.prefs.getBoolean("continueFillingDocs", true)) {
            appPrefs.setContinueFillingDocs(false)
            if (p.isRegulated() || p.isVip()) {
                emitGetNumberEvent(p)
            } else {
                getSubscriptionalNumber(p)
            }
        }
    }

    suspend fun handleOnboardingEsim(info: AuthEsimInfo) {
        try {
            esimRepository.buyPlan(info.amount, info.provider, info.countries)
            appRepository.setOnboardingEsim(null)
        } catch (e: Exception) {
            // A plan already in the scheduled state still clears the pending eSIM
            val pe = e is BadRequestException && (e.error as? EsimPlanError)?.esim == "error.scheduled_state"
            // Either error type with a scheduled state clears the pending eSIM. Any other failure
            // leaves it set.
            val pc = e is BadRequestException && (e.error as? EsimChangeDataPlanError)?.esim == "error.scheduled_state"

            if (pe || pc) {
                appRepository.setOnboardingEsim(null)
            }
        }
    }

    class ObserverAdapter(private val block: (Any?) -> Unit) : Observer<Any?> {
        override fun onChanged(value: Any?) = block(value)

        /**
         * Equality follows the wrapped block, so a new adapter around the same block matches an
         * observer already registered with LiveData and can remove it.
         */
        override fun equals(other: Any?): Boolean = other is ObserverAdapter && block == other.block

        override fun hashCode(): Int = block.hashCode()
    }

    class IsListEmptyBlock(private val data: MediatorLiveData<Boolean>) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            // A null or non-List value throws ClassCastException.
            data.value = (value as List<*>).isEmpty()
        }
    }

    inner class IdentityChangeCollector : FlowCollector<String> {
        private suspend fun processValue(value: String) {
            updateUserNumbersRequests()
            updateIdentity.execute()
        }

        override suspend fun emit(value: String) {
            processValue(value)
        }
    }
}
