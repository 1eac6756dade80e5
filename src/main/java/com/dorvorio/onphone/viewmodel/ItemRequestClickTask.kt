/*
 * Emits an OwnedNumberAction event for the current account info; when authStorage has no info,
 * nothing is emitted.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.MyNumbersViewModel.MyNumbersEvent

internal class ItemRequestClickTask(private val viewModel: MyNumbersViewModel) {
    suspend fun run() {
        val info = viewModel.authStorage.currentAuthInfo()
        info ?: return
        viewModel.eventChannel.emit(MyNumbersEvent.OwnedNumberAction(info))
    }
}
