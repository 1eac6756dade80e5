package com.dorvorio.onphone.viewmodel.paywall

import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.android.billingclient.api.Purchase
import unnamed.a1
import unnamed.b31
import unnamed.bcd
import unnamed.dyf
import unnamed.g41
import unnamed.guh
import unnamed.i45
import unnamed.lna
import unnamed.p35
import unnamed.p3i
import unnamed.q71
import unnamed.qpg
import unnamed.qth
import unnamed.s14
import unnamed.stg
import unnamed.t71
import unnamed.tl9
import unnamed.wn2
import unnamed.x35
import unnamed.xb2
import unnamed.yb2

abstract class UpdatePurchaseViewModel(
    val repository: q71
) : BaseViewModel() {

    val state = qpg.a(null as Purchase?)

    val purchaseState: lna<Purchase?> = lna(state)

    val job: lna<Unit> = run {
        val delayed = dyf.p(
            p3i.g(wn2.i(1000, s14.MILLISECONDS)),
            (repository as BillingRepository).purchasesFlow
        )
        val pollFlow = i45(delayed, { pair: tl9 ->
            val billingResult = pair.a as t71?
            val purchases = pair.b as List<*>?
            if (billingResult != null && billingResult.a == 0 && !purchases.isNullOrEmpty()) {
                val purchase = xb2.L(purchases) as Purchase
                // 1 = purchased
                if (purchase.c() == 1) {
                    updatePurchase(this, purchase)
                }
            }
        }, 2)
        dyf.C(
            i45(pollFlow, { _: p35, throwable: Throwable -> handleError(throwable) }),
            stg.a(this),
            x35.a,
            Unit
        )
    }

    companion object {
        suspend fun updatePurchase(model: UpdatePurchaseViewModel, purchase: Purchase) {
            // Analytics go out before awaitPurchaseCompletion, so they are sent even if that step
            // throws.
            model.sendPurchaseAnalytics(purchase)
            model.awaitPurchaseCompletion(purchase)
        }
    }

    fun clearState(expected: Any?) {
        // Retries until flow.d accepts; the value becomes null only when it equals expected,
        // otherwise the current value is handed back unchanged.
        do {
            val flow = this.state
            val current = flow.value
        } while (!flow.d(current, if (current == expected) null else current))
    }

    abstract suspend fun awaitPurchaseCompletion(purchase: Purchase)

    open fun sendPurchaseAnalytics(purchase: Purchase) {
        val list = yb2.j(xb2.L(purchase.b()))
        // repository must be a BillingRepository; this cast and the one in job throw otherwise.
        val billingRepository = repository as BillingRepository
        bcd.a.a("[Payments] Sending purchase analytics: ids=$list, purchase=false, socialNetworks=null")
        qth.d(billingRepository.billingClient, list, "subs", a1(23, billingRepository), b31(3))
    }

    fun purchaseSubscription(purchase: Purchase, isRenewal: Boolean, isNew: Boolean) {
        guh.d(stg.a(this), g41(this), null, {
            loading.value = true
            val productId = xb2.L(purchase.b()) as String
            val purchaseToken = purchase.d()
            q71.c(repository, productId, purchaseToken, isNew, 8)
            // Runs only after q71.c returns; loading is set back to false in the block passed to
            // n.
            onPurchaseUpdated(purchase, isRenewal)
        }, 2).n { loading.value = false }
    }

    abstract fun onPurchaseUpdated(purchase: Purchase, isRenewal: Boolean)
}
