package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.domain.model.esim.status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class EsimActiveCollector(
    private val repository: EsimRepository
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        checkEsimActive(value)
    }

    private suspend fun checkEsimActive(effect: Unit) {
        try {
            // Only the first plan is checked. An empty list returns without touching polling.
            val plan = repository.getEsimPlans().firstOrNull() ?: return

            if (plan.status() == EsimPlanStatus.ACTIVE) {
                // Killing the scope so that we can stop further invocations.
                // There can be running effects in the outer scope,
                // so we can't just tear it down.
                repository.timerScope.cancel()
                repository.isPolling = false

                // Otherwise our scope will be forever cancelled and we'll be unable to invoke anything
                // since a cancelled CoroutineScope cannot be reused.
                repository.timerScope = CoroutineScope(repository.esimContext + SupervisorJob())
            }
        } catch (e: Exception) {
            // Errors are ignored
        }
    }
}
