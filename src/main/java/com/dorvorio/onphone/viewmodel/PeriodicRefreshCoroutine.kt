/*
 * Emits true on connectionEvents every 30 minutes (1,800,000 ms), forever, until the calling
 * coroutine is cancelled.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.delay

private suspend inline fun PeriodicRefreshCoroutine(model: SettingsVersionTwoViewModel) {
    val interval = 1800000L
    while (true) {
        delay(interval)
        model.connectionEvents.emit(true)
    }
}
