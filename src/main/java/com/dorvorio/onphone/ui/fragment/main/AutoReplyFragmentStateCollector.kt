/*
 * Reacts to events from the auto-reply list view model by navigating to the editor in create mode,
 * or by opening a bottom sheet of actions for a chosen entry. Any other event is ignored.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.viewmodel.AutoReplyViewModel
import kotlinx.coroutines.flow.FlowCollector

class AutoReplyFragmentStateCollector(
    private val fragment: AutoReplyFragment
) : FlowCollector<AutoReplyViewModel.Event> {

    override suspend fun emit(value: AutoReplyViewModel.Event) {
        when (value) {
            is AutoReplyViewModel.Event.NavigateToCreate -> {
        // Create mode carries only the type, so id, name and text stay at their null defaults.
        fragment.navController().navigate(
            AppNavDirections.AutoReplyEditAction(
                value.autoReplyType, AutoReplyMode.CREATE
            )
        )
    }

            is AutoReplyViewModel.Event.EditAutoReply -> {
                // Order matters: the listener tells the choices apart by each option's position.
                val options = arrayListOf(
                    fragment.getString(R.string.delete_autoreply_response)
                        .let { BottomSheetOptionsDialog.Option(text = it) },
                    fragment.getString(R.string.edit_text)
                        .let { BottomSheetOptionsDialog.Option(text = it) },
                )
                val bottomsheetOptionsDialog = BottomSheetOptionsDialog.newInstance(
                    title = value.name,
                    options = options
                )
                // The listener receives the edit option before the delete option, plus the event
                // itself, so it can match the picked option and act on that entry.
                bottomsheetOptionsDialog.onSelected = AutoReplyOptionSelectedListener(
                    bottomsheetOptionsDialog, options, options[1], value, options[0], fragment
                )
                // Shown through the child fragment manager with no tag, so the sheet belongs to
                // the list fragment.
                bottomsheetOptionsDialog.show(fragment.childFragmentManager, null)
    }

            else -> {
                /*nothing*/
            }
        }
    }
}
