/*
 * Renders the voice cloning screen: a list of characters, recording or picking an audio sample,
 * the sample's details, a generate button and the generation status. Taps are turned into screen
 * events and passed through voiceCloningScreenEventAdapter to the view model. The screen keeps
 * only whether it is recording; the sample, selection and generation state come from uiState.
 * Recording starts only after the RECORD_AUDIO permission is granted.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.screen.ai.feature.voiceCloningScreenEventAdapter
import com.dorvorio.onphone.viewmodel.ai.feature.VoiceCloningViewModel
import unnamed.OnAudioRecordingAction
import unnamed.OnCharacterSelected
import unnamed.OnCloseClick
import unnamed.OnFileRemoved
import unnamed.OnFileSelected
import unnamed.OnGenerateSpeechClick
import unnamed.SpeechGenerationLoading
import unnamed.SpeechGenerationSuccess

/** Voice cloning: a voice to choose, a sample recorded or picked, and the speech re-spoken from it. */
@Composable
internal fun Screen(viewModel: VoiceCloningViewModel) {
    val ui by viewModel.uiState.collectAsState()
    // Remembered per view model, so the same adapter is reused across recompositions and rebuilt
    // only if a different view model is passed.
    val onEvent = remember(viewModel) { voiceCloningScreenEventAdapter(viewModel) }
    // This local flag drives the Record/Stop label and disables picking a file. It is set only
    // after permission is granted and cleared on Stop.
    var recording by remember { mutableStateOf(false) }
    // If permission is denied, nothing happens: the flag stays false and no START is sent.
    val record = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            recording = true
            onEvent(OnAudioRecordingAction(AudioRecordingAction.START))
        }
    }
    // A cancelled picker returns null and sends nothing.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { onEvent(OnFileSelected(it)) } }
    val screen = ui.screenState
    val sample = screen.uploadFileStatus
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(stringResource(R.string.ai_voice_cloning_title), style = MaterialTheme.typography.titleMedium)
            ui.charactersState.characters.forEach { character ->
                TextButton(onClick = { onEvent(OnCharacterSelected(character)) }) {
                    Text(if (character == ui.selectedCharacter) "✓ ${character.name}" else character.name)
                }
            }
            Row {
                // The first tap only asks for permission, and START follows in the launcher
                // callback. The next tap clears the flag and sends STOP.
                Button(onClick = {
                    if (recording) {
                        recording = false
                        onEvent(OnAudioRecordingAction(AudioRecordingAction.STOP))
                    } else {
                        record.launch(Manifest.permission.RECORD_AUDIO)
                    }
                }) { Text(stringResource(if (recording) R.string.ai_voice_stop else R.string.ai_voice_record)) }
                TextButton(onClick = { pick.launch("audio/*") }, enabled = !recording) { Text(stringResource(R.string.ai_voice_pick_file)) }
            }
            if (sample != null) {
                // Joins the sample's name and size with " · ", skipping whichever is null; if both
                // are null the text is empty.
                Text(listOfNotNull(sample.name, sample.size).joinToString(" · "))
                if (!sample.isSuccess) Text(stringResource(R.string.ai_voice_too_long))
                TextButton(onClick = { onEvent(OnFileRemoved) }) { Text(stringResource(R.string.ai_voice_remove)) }
            }
            // Generate needs a sample whose upload succeeded, a selected character and no
            // generation in progress. A null sample makes sample?.isSuccess null, which is not
            // true, so the button stays off.
            Button(
                onClick = { onEvent(OnGenerateSpeechClick) },
                enabled = sample?.isSuccess == true && ui.selectedCharacter != null && screen.generationState !is SpeechGenerationLoading,
            ) { Text(stringResource(R.string.ai_tts_generate)) }
            when (screen.generationState) {
                SpeechGenerationLoading -> Text(stringResource(R.string.ai_tts_generating))
                is SpeechGenerationSuccess -> Text(stringResource(R.string.ai_tts_ready))
                null -> Unit
            }
            TextButton(onClick = { onEvent(OnCloseClick) }) { Text(stringResource(R.string.ai_chat_close)) }
        }
    }
}
