/*
 * Emits true into the model's stateEvents on a fixed interval until cancelled.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.delay

class PeriodicRefresher(private val model: RecentsVersionTwoViewModel) {

    // Requests a reload every 30 minutes
    suspend fun run() {
        // Nothing is emitted at start; the first emission waits one full interval.
        delay(1800000L)
        while (true) {
            model.stateEvents.emit(true)
            delay(1800000L)
        }
    }
}
