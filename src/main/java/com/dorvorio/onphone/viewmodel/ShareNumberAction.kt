/*
 * Emits a ToShareNumber effect carrying the given text into the view model's effects.
 */
package com.dorvorio.onphone.viewmodel

private class ShareNumberAction(
    private val viewModel: MyNumberSettingsViewModelV2,
    private val text: String
) {
    suspend operator fun invoke() {
        viewModel.effects.emit(
            MyNumberSettingsViewModelV2.Effect.ToShareNumber(
                text
            )
        )
    }
}
