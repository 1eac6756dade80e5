/*
 * Handles the to-contacts click by hiding the soft keyboard, turning the filter flag off and
 * sending ToContactsClick.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToContactsAction(
    private val scope: CoroutineScope,
    private val onEvent: (NewMessageViewModelV2.UiEvent) -> Unit,
    private val controller: SoftwareKeyboardController?,
    private val showFilter: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // hide() runs in a launched coroutine, so the flag change and the event below do not wait
        // for it; a null controller skips hiding.
        scope.launch { controller?.hide() }
        showFilter.value = false
        onEvent(NewMessageViewModelV2.UiEvent.ToContactsClick)
    }
}
