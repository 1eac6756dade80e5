/*
 * Draws the audio recording row and reports each tap as an AudioRecordingAction through onAction.
 * It changes no status itself, so the buttons only move on when the caller passes an attachment
 * with a new status.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.model.Attachment
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.model.AudioRecordingState
import com.dorvorio.onphone.ui.model.AudioRecordingStatus

/**
 * The recording row of the input: cancel, the status, and stop while recording or play and pause
 * once done.
 */
@Composable
fun RecordAudioMessage(
    attachment: Attachment,
    onAction: (AudioRecordingAction) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { onAction(AudioRecordingAction.CANCEL) }) {
            Icon(painterResource(R.drawable.icon_cancel), stringResource(R.string.cancel))
        }
        ComposableSingletonsRecordAudioMessageKt.lambda1()
        // Shows the status's name as it stands, for example RECORDING, not a translated string.
        Text(text = attachment.status.name, modifier = Modifier.padding(horizontal = 8.dp))
        // RECORDING gives STOP, PLAYING gives PAUSE, and every other status gives PLAY, each with
        // its own icon.
        val (action, icon) = when (attachment.status) {
            AudioRecordingStatus.RECORDING -> AudioRecordingAction.STOP to R.drawable.ic_stop_recorder
            AudioRecordingStatus.PLAYING -> AudioRecordingAction.PAUSE to R.drawable.ic_pause
            else -> AudioRecordingAction.PLAY to R.drawable.ic_play
        }
        IconButton(onClick = { onAction(action) }) {
            // The content description is the action's name, for example PAUSE.
            Icon(painterResource(icon), action.name)
        }
    }
}

/**
 * Draws the same row as RecordAudioMessage, passing the state and the callback through unchanged.
 */
@Composable
fun AudioRecordingControls(
    recordState: AudioRecordingState,
    onAction: (AudioRecordingAction) -> Unit,
) = RecordAudioMessage(recordState, onAction)
