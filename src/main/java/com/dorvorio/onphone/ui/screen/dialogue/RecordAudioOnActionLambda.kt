/*
 * Binds a handler to one fixed action so each no-argument call forwards that same action.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.model.AudioRecordingAction

private class RecordAudioOnActionLambda(
    private val onAction: (AudioRecordingAction) -> Unit,
    private val action: AudioRecordingAction,
) : () -> Unit {
    override fun invoke() {
        onAction(action)
    }
}
