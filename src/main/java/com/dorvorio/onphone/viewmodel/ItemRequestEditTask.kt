/*
 * Asks the screen to show the short number options sheet for a number request item that is being
 * edited.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel.MyNumbersEvent

internal class ItemRequestEditTask(
    private val viewModel: MyNumbersViewModel,
    private val action: UserNumberRequestItem.UserNumberAction
) {
    suspend fun run() {
        // The action must be EditNumber; any other type throws ClassCastException.
        viewModel.eventChannel.emit(
            MyNumbersEvent.ShowShortNumberOptionsSheet(
                (action as UserNumberRequestItem.UserNumberAction.EditNumber).number
            )
        )
    }
}
