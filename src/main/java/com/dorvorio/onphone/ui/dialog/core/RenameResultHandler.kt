package com.dorvorio.onphone.ui.dialog.core

import androidx.fragment.app.DialogFragment
import com.dorvorio.onphone.viewmodel.ai.AiChatRenameViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RenameDismiss

/** Closes the rename dialog once its view model is done: dismissed, or the new name saved. */
class RenameResultHandler(
    private val fragment: DialogFragment,
    private val viewModel: AiChatRenameViewModel,
) : FlowCollector<RenameDismiss> {
    override suspend fun emit(value: RenameDismiss) {
        fragment.dismissAllowingStateLoss()
    }
}
