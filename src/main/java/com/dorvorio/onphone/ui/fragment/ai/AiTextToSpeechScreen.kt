/*
 * Renders the text-to-speech screen from the view model's UI state: voices and languages with the
 * current one ticked, a text field, a generate button, the generation status and, when the state
 * holds one, a dialog. Every tap becomes a TextToSpeechEvent sent to onUiEvent. The screen keeps
 * only the typed text locally, so the view model owns the selections, the generation status and
 * the dialog.
 */
package com.dorvorio.onphone.ui.fragment.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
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
import com.dorvorio.onphone.viewmodel.ai.feature.SpeechGenerationStatus
import com.dorvorio.onphone.viewmodel.ai.feature.TextToSpeechDialog
import com.dorvorio.onphone.viewmodel.ai.feature.TextToSpeechEvent
import com.dorvorio.onphone.viewmodel.ai.feature.TextToSpeechViewModel

/** Text to speech: a voice and a language to choose, the text, and the speech generated from it. */
@Composable
internal fun Screen(viewModel: TextToSpeechViewModel) {
    val ui by viewModel.uiState.collectAsState()
    val status = ui.state.speechStatus
    // Kept in composition, not in the view model. The text reaches the view model only inside
    // GenerateSpeech when the button is tapped.
    var text by remember { mutableStateOf("") }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(stringResource(R.string.ai_tts_voice), style = MaterialTheme.typography.titleSmall)
            ui.characters.data.forEach { voice ->
                TextButton(onClick = { viewModel.onUiEvent(TextToSpeechEvent.TextChanged(voice)) }) {
                    // The entry equal to ui.voice gets a check-mark prefix; the others show the
                    // bare name.
                    Text(if (voice == ui.voice) "✓ ${voice.name}" else voice.name)
                }
            }
            Text(stringResource(R.string.ai_tts_language), style = MaterialTheme.typography.titleSmall)
            ui.languages.data.forEach { language ->
                TextButton(onClick = { viewModel.onUiEvent(TextToSpeechEvent.LanguageChanged(language)) }) {
                    Text(if (language == ui.language) "✓ ${language.code}" else language.code)
                }
            }
            TextField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
            // Generate stays disabled for blank text and while the status is Loading, so no second
            // request can be sent from here until the status changes.
            Button(
                onClick = { viewModel.onUiEvent(TextToSpeechEvent.GenerateSpeech(text)) },
                enabled = text.isNotBlank() && status !is SpeechGenerationStatus.Loading,
            ) { Text(stringResource(R.string.ai_tts_generate)) }
            // A null status shows nothing. Done adds a Save button that sends SaveSpeech and
            // leaves the saving to the view model.
            when (status) {
                SpeechGenerationStatus.Loading -> Text(stringResource(R.string.ai_tts_generating))
                is SpeechGenerationStatus.Done -> {
                    Text(stringResource(R.string.ai_tts_ready))
                    Button(onClick = { viewModel.onUiEvent(TextToSpeechEvent.SaveSpeech) }) { Text(stringResource(R.string.save)) }
                }
                null -> Unit
            }
        }
        // The dialog exists only while ui.state.dialog is non-null, and both dismissing and OK
        // send DismissDialog, so closing it depends on the view model clearing that field.
        // Forbidden shows the go-pro title and text; any other dialog shows only the limit text,
        // with no title.
        ui.state.dialog?.let { dialog ->
            AlertDialog(
                onDismissRequest = { viewModel.onUiEvent(TextToSpeechEvent.DismissDialog) },
                text = {
                    Text(stringResource(if (dialog == TextToSpeechDialog.Forbidden) R.string.ai_chat_go_pro_text else R.string.ai_tts_limit))
                },
                title = { if (dialog == TextToSpeechDialog.Forbidden) Text(stringResource(R.string.ai_chat_go_pro_title)) },
                confirmButton = {
                    TextButton(onClick = { viewModel.onUiEvent(TextToSpeechEvent.DismissDialog) }) { Text(stringResource(R.string.ai_chat_go_pro_ok)) }
                },
            )
        }
    }
}
