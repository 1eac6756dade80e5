/*
 * While recording, each received value is prepended to the model's amplitude list and a copy is
 * republished in the UI state.
 */
package com.dorvorio.onphone.viewmodel

internal class AmplitudeListener(private val model: DialogueViewModel) : (Int) -> Unit {
    override fun invoke(maxFrequency: Int) {
        val uiStateFlow = model.uiStateFlow
        if (uiStateFlow.value.isRecording) {
            val amplitudes = model.amplitudes
            // Dividing by Short.MAX_VALUE maps 16383 to about 0.5.
            amplitudes.add(0, maxFrequency.toFloat() / Short.MAX_VALUE)
            uiStateFlow.value = uiStateFlow.value.copy(
                amplitudes = amplitudes.toList()
            )
        }
    }
}
