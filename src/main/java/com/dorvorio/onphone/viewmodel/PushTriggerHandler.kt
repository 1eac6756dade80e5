/*
 * Unpacks a push trigger and runs a PushBadgeClearer on the IO dispatcher. It cancels any earlier
 * push job first, so only the latest trigger keeps running.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PushTriggerHandler(private val viewModel: DialogueViewModelV2) {
    fun handle(input: Triple<String, String, Boolean>) {
        val (phoneNumber, otherNumber, isMessages) = input
        viewModel.pushJob?.cancel()
        viewModel.pushJob = viewModel.viewModelScope.launch(viewModel.ioDispatcher()) {
            PushBadgeClearer(viewModel, phoneNumber, otherNumber, isMessages).run()
        }
    }
}
