package com.dorvorio.onphone.ui.screen.ai.rename

import com.dorvorio.onphone.viewmodel.ai.AiChatRenameViewModel
import unnamed.RenameUiEvent

@Suppress("UnusedPrivateMember")
private class AiChatRenameUiEventHandler(
    private val viewModel: AiChatRenameViewModel,
) : (@JvmSuppressWildcards RenameUiEvent) -> Unit {

    /**
     * Forwards each rename UI event unchanged to the view model's onUiEvent handler.
     */
    override fun invoke(event: RenameUiEvent) {
        viewModel.onUiEvent(event)
    }
}
