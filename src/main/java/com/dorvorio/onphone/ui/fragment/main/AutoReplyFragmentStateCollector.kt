package com.dorvorio.onphone.ui.fragment.main

import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.viewmodel.AutoReplyViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns auto-reply list events into navigation or an options sheet. Events other than the two
 * handled here are ignored.
 */
class AutoReplyFragmentStateCollector(
    private val fragment: AutoReplyFragment
) : FlowCollector<AutoReplyViewModel.Event2> {

    override suspend fun emit(value: AutoReplyViewModel.Event2) {
        when (value) {
            is AutoReplyViewModel.Event2.NavigateToCreate -> {
        // New replies open the edit screen in CREATE mode with only the type, so id, name and text
        // stay null.
        fragment.navController().navigate(
            AppNavDirections.actionGlobalToAutoReplyEditFragment(
                value.autoReplyType, AutoReplyMode.CREATE
            )
        )
    }

            is AutoReplyViewModel.Event2.EditAutoReply -> {
                // Order matters: the callback below tells the choices apart by comparing the
                // selected option with options[0] and options[1].
                val options = arrayListOf(
                    fragment.getString(R.string.delete_autoreply_response)
                        .let { BottomSheetOptionsDialog.Option(title = it) },
                    fragment.getString(R.string.edit_text)
                        .let { BottomSheetOptionsDialog.Option(title = it) },
                )
                val bottomsheetOptionsDialog = BottomSheetOptionsDialog.newInstance(
                    title = value.name,
                    options = options
                )
                // Captures value, so delete or edit acts on the reply that opened this sheet.
                bottomsheetOptionsDialog.onItemSelected = object : (BottomSheetOptionsDialog.Option) -> Unit {
                    override fun invoke(option: BottomSheetOptionsDialog.Option) {
                        when (option) {

                            options[0] -> {
                                fragment.viewModel.deleteAutoReply(value.id)
                            }

                            options[1] -> {
                                // EDIT mode passes the existing reply's name, text and id along
                                // with its type.
                                fragment.findNavController().navigate(
                                    AppNavDirections.actionGlobalToAutoReplyEditFragment(
                                        autoReplyType = value.type,
                                        autoReplyMode = AutoReplyMode.EDIT,
                                        autoReplyName = value.name,
                                        autoReplyText = value.text,
                                        autoReplyId   = value.id
                                    )
                                )
                            }
                        }
                        // The sheet is dismissed after any selection, including one that matches
                        // neither option.
                        bottomsheetOptionsDialog.dismiss()
                    }
                }
                // Shown on the child manager so it is tied to this fragment. No tag is given.
                bottomsheetOptionsDialog.show(fragment.childFragmentManager, null)
    }

            else -> {
                /*nothing*/
            }
        }
    }
}
