/*
 * On each emitted Unit, it waits for the first value of selectedItems and passes its selected
 * phone number id to getDialogues.update. A null state or a null id does nothing.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class SelectedNumberCollector(
    private val viewModel: DialoguesViewModelV2
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val state: RecentsVersionTwoViewModel.SelectedNumber? =
            viewModel.selectedItems.firstOrNull()
        val selectedId: String? = state?.selectedPhoneNumberId

        if (selectedId != null) {
            viewModel.getDialogues.update(selectedId)
        }
    }
}
