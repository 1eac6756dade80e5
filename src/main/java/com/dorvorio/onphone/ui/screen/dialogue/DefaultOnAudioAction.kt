/*
 * No-op handler that accepts any AudioRecordingAction and does nothing with it.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.model.AudioRecordingAction

private object DefaultOnAudioAction : Function1<AudioRecordingAction, Unit> {
    override fun invoke(action: AudioRecordingAction) = Unit
}
