/*
 * Requests input focus through the given FocusRequester when called from a coroutine.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.ui.focus.FocusRequester

suspend fun runAddEmailStateEffect(state: FocusRequester) {
    state.requestFocus()
}
