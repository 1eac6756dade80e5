/*
 * Captures the recording attachment state and the action handler so they can be passed on as a
 * parameterless composable that draws the recording message.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.model.Attachment

// Re-runs RecordAudioMessage with the captured arguments on recomposition.
private class RecordAudioRowContent(
    private val rowScope: RowScope,
    private val audioState: Attachment,
    private val onAction: (AudioRecordingAction) -> Unit,
) : @Composable () -> Unit {
    /**
     * The call is fully qualified, so it always resolves to the package-level RecordAudioMessage.
     */
    @Composable
    override fun invoke() =
        com.dorvorio.onphone.ui.screen.dialogue.RecordAudioMessage(
            audioState,
            onAction,
        )
}
