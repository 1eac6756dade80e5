/*
 * Emits the navigation effect that opens the support chat through the view model's effects stream.
 */
package com.dorvorio.onphone.viewmodel

class OnDialogueClickSupportChat(
    private val viewModel: DialoguesViewModelV2
) {
    suspend operator fun invoke() {
        viewModel.mutableEffects.emit(
            DialoguesViewModelV2.NavigationEffect.ToSupportChat
        )
    }
}
