/*
 * When the quota count is non-zero, suspends in the retry helper and then reports QuotaRetried.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import com.dorvorio.onphone.ui.utils.RetryUtils
import unnamed.ChatEvent
import unnamed.QuotaRetried
import unnamed.QuotaState
import unnamed.RetryState

class QuotaRetryEffect(
    private val quotaState: QuotaState,
    private val retryState: RetryState,
    private val onResult: (ChatEvent) -> Unit,
) {
    suspend fun run() {
        // A zero count skips both the wait and the callback.
        if (quotaState.count() != 0) {
            // RetryUtils.waitFor is given a limit of three retry attempts.
            RetryUtils.waitFor(retryState, maxRetryAttempts = 3)
            onResult(QuotaRetried)
        }
    }
}
