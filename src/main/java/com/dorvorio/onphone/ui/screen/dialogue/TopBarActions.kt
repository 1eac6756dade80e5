/*
 * Renders the dialogue's top-bar action icons inside a row. A clear-chat icon depends on the
 * contact and is followed by a share icon that is always shown. Each icon's click goes through a
 * small callback object that sends its event to onEvent.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.appTopBarActionRoundIcon
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal class TopBarActions(
    private val state: DialogueViewModelV2.DialogueUiState,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) {
    /**
     * Declared as a RowScope extension, so it can only be invoked within a row's content.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Clearing the chat is only offered when the dialogue has no contact
        if (state.contact == null) {
            appTopBarActionRoundIcon(
                icon = R.drawable.ic_delete,
                contentDescription = R.string.content_description_clear_chat,
                onClick = remember(onEvent) { ClearChatAction(onEvent) }
            )
        }

        appTopBarActionRoundIcon(
            icon = R.drawable.ic_share,
            contentDescription = R.string.content_description_share_chat,
            onClick = remember(onEvent) { ShareChatAction(onEvent) }
        )
    }
}
