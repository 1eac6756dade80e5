/*
 * Wraps each AudioRecordingAction it receives in an AudioRecordingChanged event and passes it to
 * the event callback, adding no logic of its own.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal class AudioRecordingHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : (AudioRecordingAction) -> Unit {
    override fun invoke(action: AudioRecordingAction) {
        onEvent(DialogueViewModelV2.UiEvent2.AudioRecordingChanged(action))
    }
}
