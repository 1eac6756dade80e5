/*
 * Resolves an onboarding decision, preferring the one stored in the repository's onboarding
 * decision DAO and otherwise deriving one from freshly fetched auth info. All repository and DAO
 * work runs on Dispatchers.IO. A stored row that fails to map or throws is cleared, so this call
 * and later calls fall through to the auth-info path. onAuthCompleted writes a decision back for
 * later reads.
 */
package com.dorvorio.onphone.domain.orchestrator

import com.dorvorio.onphone.data.database.model.OnboardingDecisionEntity
import com.dorvorio.onphone.data.repository.CallRecordRepository
import com.dorvorio.onphone.domain.model.AuthInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AmLog
import unnamed.OnboardingDecision

class OnboardingOrchestrator(
    private val repository: CallRecordRepository
) {

    suspend fun getOnboardingResult(): OnboardingDecision? =
        withContext(Dispatchers.IO) {
            val dao = repository.onboardingDecisionDao
            try {
                // When no row is stored, the result is null, which hands control to the auth-info
                // fetch below.
                val entity: OnboardingDecisionEntity = dao.getDecision() ?: return@withContext null
                val decision = repository.toDecision(entity)
                if (decision == null) {
                    // A stored decision that can't be mapped is dropped so it isn't read again
                    AmLog.warn("[Onboarding] Cached decision is corrupt, clearing")
                    dao.clear()
                }
                decision
            } catch (e: Throwable) {
                AmLog.error(e, "[Onboarding] Failed to parse cached decision")
                dao.clear()
                null
            }
        } ?: withContext(Dispatchers.IO) {
            repository.fetchAuthInfo()
        }
            ?.let { authInfo ->
                processOnboarding(authInfo)
            }
            ?: run {
                AmLog.warn("[Onboarding] No AuthInfo available")
                OnboardingDecision.NoAuthInfo
            }


    suspend fun processOnboarding(authInfo: AuthInfo): OnboardingDecision? {
        // The stored decision is reset to null before tryPurchase runs.
        withContext(Dispatchers.IO) {
            repository.saveDecision(null)
        }
        return tryPurchase(authInfo)
    }

    private suspend fun tryPurchase(authInfo: AuthInfo): OnboardingDecision? {
        withContext(Dispatchers.IO) {
            repository.saveDecision(null)
        }
        return null
    }

    suspend fun onAuthCompleted(decision: OnboardingDecision?): OnboardingDecision? {
        withContext(Dispatchers.IO) {
            repository.save(
                decision
            )
        }
        return decision
    }
}
