/*
 * Runs OnboardingEsimChecker on identity values that stay unchanged for one second; collectLatest
 * cancels a running check when a newer identity arrives.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

class IdentityDebouncer(private val model: RecentsVersionTwoViewModel) {
    suspend fun run() {
        val checker = OnboardingEsimChecker(model)
        model.identityFlow.get()
            .debounce(1000L)
            .collectLatest { checker.check(it) }
    }
}
