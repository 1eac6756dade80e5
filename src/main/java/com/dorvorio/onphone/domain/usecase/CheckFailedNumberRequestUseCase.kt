/*
 * Checks whether a fresh list of number purchase requests has a failure the user has not been
 * shown yet. It compares the list against the stored requests, keyed by createdAt, and then saves
 * the list whatever the result. Because of that save, the next call compares against these states.
 * When it finds such a failure, it sets the preference flags and reports the number.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.NumberRequestsDao
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckFailedNumberRequestUseCase (
    private val numberRequestsDao: NumberRequestsDao,
    private val appPrefs: AppPrefs,
    private val numbersRepository: NumbersRepository
) {
    suspend operator fun invoke(
        requests: List<NumberPurchaseRequest>
    ): FailedNumberCheckResult = withContext(Dispatchers.IO) {

        // Read before any save, so the stored states are still the earlier ones. associate keeps
        // the last state when two stored requests share a createdAt.
        val existingByCreatedAt = numberRequestsDao
            .getAllNumberRequests()
            .associate { it.createdAt to it.state }

        // Newest first, so if several requests newly failed, the most recent one is reported.
        val sorted = requests
            .filter { it.state.isFailed() }
            .sortedByDescending { it.createdAt }

        for (r in sorted) {
            val isCompletlyNew = !existingByCreatedAt.containsKey(r.createdAt)

            // Only a stored state that was not failed counts here.
            val wasNotFailedBefore =
                existingByCreatedAt[r.createdAt]?.isFailed() == false && r.state.isFailed()


            // Example: a request stored with state 0 that now arrives with state -1 matches here.
            // A request that was already stored as -1 does not.
            if (isCompletlyNew || wasNotFailedBefore) {
                appPrefs.shouldShowFailedRequest = true
                appPrefs.setFailedRequestNumber(r.number)
                // Saved before the early return as well, so a reported failure is not reported
                // again on the next check.
                numbersRepository.saveNumberRequests(requests)
                return@withContext FailedNumberCheckResult(true, r.number)
            }
        }

        numbersRepository.saveNumberRequests(requests)
        FailedNumberCheckResult(false, null)
    }
    // A request's state as UserNumberRequestItem reads it: -1 needs verification (its papers were refused).
    private fun Int.isFailed(): Boolean = this < 0
}
