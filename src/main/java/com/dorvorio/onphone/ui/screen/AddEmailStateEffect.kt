package com.dorvorio.onphone.ui.screen

import unnamed.FocusTarget

/**
 * Suspending, so it must be called from a coroutine.
 */
suspend fun runAddEmailStateEffect(state: FocusTarget) {
    FocusTarget.request(state)
}
