/*
 * Suspend function object that, when run in a coroutine, moves input focus to the element holding
 * the given requester.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class AddPromoCodeFormFocusEffect(
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
