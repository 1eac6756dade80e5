/*
 * Sheet that shows a chosen speech's name and text and plays its audio with a Media3 ExoPlayer
 * owned by this composable. The player is built once, and a listener mirrors its state into a
 * playing flag. The player is released when the sheet leaves composition. Opening a speech reports
 * SpeechOpened, and a new audio URL reloads the player.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dorvorio.onphone.R
import unnamed.AiHistoryEvent
import unnamed.AiSelectedSpeech

/** The speech chosen in the history: its name and text, played from its audio until closed. */
@Composable
internal fun PlaySpeechBottomSheet(selected: AiSelectedSpeech, onSpeech: (AiHistoryEvent) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Remembered without keys, so one player serves the sheet for its whole time in composition,
    // even when the selected speech changes.
    val player = remember { ExoPlayer.Builder(context).build() }
    val playing = remember { mutableStateOf(false) }
    // The listener keeps playing in step with the player so the button label recomposes. On
    // dispose, the listener is removed and the player is released, which frees its resources and
    // ends playback.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playing.value = isPlaying
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    // Keyed on the speech id, so SpeechOpened is sent once for each distinct speech, not on every
    // recomposition.
    LaunchedEffect(selected.speech.id) { onSpeech(AiHistoryEvent.SpeechOpened(selected.item)) }
    LaunchedEffect(selected.speech.audioUrl) {
        val url = selected.speech.audioUrl
        // Because playWhenReady is set first, playback starts on its own once prepare finishes. A
        // null URL stops whatever was playing.
        if (url != null) {
            player.playWhenReady = true
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
        } else {
            player.stop()
        }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(selected.speech.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
        Text(selected.speech.text.orEmpty(), Modifier.padding(vertical = 8.dp))
        Row {
            // The tap reads player.isPlaying directly while the label reads the mirrored flag, so
            // the two agree once the listener has fired.
            TextButton(onClick = { if (player.isPlaying) player.pause() else player.play() }) {
                Text(stringResource(if (playing.value) R.string.stop else R.string.listen))
            }
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        }
    }
}
