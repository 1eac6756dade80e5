/*
 * Renders the AI chat from three view-model flows (messages, chat state and the recording flag),
 * plus local state for the typed text and one picked picture. Sending goes through obtainEvent as
 * a SendChatMessage, and then the input is cleared. Recording starts only after the RECORD_AUDIO
 * permission is granted and stops through handleAction. The go-pro dialog shows while the state's
 * error asks for it.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.Manifest
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.screen.ai.chat.ApplyTextEffect
import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import unnamed.CameraRepository
import unnamed.ChatAttachmentUris
import unnamed.ChatIdle
import unnamed.LoadingItem

/** The full-screen AI chat. */
@Composable
internal fun AiChatFragment.AiChatFullscreen(cameraRepository: CameraRepository) = AiChatContent(viewModel, ::onCloseClicked)

/** The AI chat: the messages, the awaited answer, the input with its picture and microphone, and the go-pro dialog. */
@Composable
internal fun AiChatContent(viewModel: AiChatViewModel, onClose: () -> Unit) {
    val messages by viewModel.messages.collectAsState()
    val state by viewModel.chatState.collectAsState()
    val recording by viewModel.recordingState.collectAsState()
    val text = rememberTextFieldState()
    val context = LocalContext.current
    // The picked picture uses remember, not rememberSaveable, so it is dropped when the activity
    // is recreated.
    val picture = remember { mutableStateOf<Uri?>(null) }
    // GetContent returns null when the user cancels, which also clears an earlier pick.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { picture.value = it }
    // A denied permission does nothing. When it is granted, recording starts with the field's
    // current text passed along.
    val record = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.handleAction(AudioRecordingAction.START, text.text.toString())
    }
    // Keying the effect on the applied text reruns it only when that text changes; ApplyTextEffect
    // also receives obtainEvent to send events back.
    state.appliedText?.let { applied -> LaunchedEffect(applied) { ApplyTextEffect(text, applied, viewModel::obtainEvent).run() } }
    LaunchedEffect(viewModel) {
        // Every eventFlow emission, whatever its value, shows the same not-heard toast. Keying on
        // viewModel keeps one collector per view model.
        viewModel.eventFlow.collect { Toast.makeText(context, R.string.ai_chat_not_heard, Toast.LENGTH_SHORT).show() }
    }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.ai_chat_close)) }
            LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Internal messages are hidden. A message without a localId is keyed by its
                // position in the filtered list, for example "pending-3", so its key shifts if
                // earlier items disappear.
                itemsIndexed(messages.filterNot { it.isInternal }, key = { i, m -> m.localId ?: "pending-$i" }) { _, message ->
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (message.isIncoming) Alignment.Start else Alignment.End) {
                        // Each attached image shows only a placeholder label, not the image
                        // itself.
                        message.images.forEach { _ -> Text(stringResource(R.string.attachment)) }
                        Text(message.text.orEmpty())
                        if (message.sentError) Text(stringResource(R.string.ai_chat_not_received), color = MaterialTheme.colorScheme.error)
                    }
                }
                // The answering line appears while LoadingItem is among the state's
                // selectedImageUri entries.
                if (LoadingItem in state.selectedImageUri) item { Text(stringResource(R.string.ai_chat_answering)) }
            }
            Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextField(
                    state = text,
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(stringResource(R.string.ai_chat_hint)) },
                )
                TextButton(onClick = { pick.launch("image/*") }) {
                    // The button's label switches to the attachment text once a picture is picked.
                    Text(stringResource(if (picture.value == null) R.string.add_photo else R.string.attachment))
                }
                // One button toggles recording: while recording it stops and passes the typed
                // text; otherwise it asks for the microphone permission first.
                TextButton(onClick = {
                    if (recording) viewModel.handleAction(AudioRecordingAction.STOP, text.text.toString()) else record.launch(Manifest.permission.RECORD_AUDIO)
                }) { Text(stringResource(if (recording) R.string.ai_voice_stop else R.string.ai_voice_record)) }
                // Send is enabled only while status is ChatIdle, and empty text is not blocked
                // here. The input and picture are cleared right after the event is sent.
                Button(
                    onClick = {
                        viewModel.obtainEvent(SendChatMessage(text.text.toString(), picture.value?.let { ChatAttachmentUris(listOf(it)) }))
                        text.clearText()
                        picture.value = null
                    },
                    enabled = state.status == ChatIdle,
                ) { Text(stringResource(R.string.ai_chat_send)) }
            }
        }
        // Both the dismiss request and the OK button send GoProDialogDismissed, so the dialog
        // disappears only once the view model clears the flag.
        if (state.error?.isGoProDialogShow == true) {
            AlertDialog(
                onDismissRequest = { viewModel.obtainEvent(GoProDialogDismissed) },
                title = { Text(stringResource(R.string.ai_chat_go_pro_title)) },
                text = { Text(stringResource(R.string.ai_chat_go_pro_text)) },
                confirmButton = {
                    TextButton(onClick = { viewModel.obtainEvent(GoProDialogDismissed) }) { Text(stringResource(R.string.ai_chat_go_pro_ok)) }
                },
            )
        }
    }
}
