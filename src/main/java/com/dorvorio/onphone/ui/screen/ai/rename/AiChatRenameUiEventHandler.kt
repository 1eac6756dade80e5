package com.dorvorio.onphone.ui.screen.ai.rename

import com.dorvorio.onphone.viewmodel.ai.AiChatRenameViewModel
import unnamed.AiChatRenameUiEvent

@Suppress("UnusedPrivateMember")
private class AiChatRenameUiEventHandler(
    private val viewModel: AiChatRenameViewModel,
) : (@JvmSuppressWildcards AiChatRenameUiEvent) -> Unit {

    /**
     * Forwards each rename UI event unchanged to the view model's onEvent handler.
     */
    override fun invoke(p1: AiChatRenameUiEvent) {
        viewModel.onEvent(p1)
    }
}
