/*
 * Adapts a one-argument recording-action handler into a no-argument callback that always reports
 * CANCEL.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.model.AudioRecordingAction

private class RecordAudioCancelCallback(
    private val onAction: (AudioRecordingAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAction(AudioRecordingAction.CANCEL)
    }
}
