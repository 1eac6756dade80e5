/*
 * Screen for asking a question about a picked document, driven by DocMasterViewModel's state flow
 * and its one-off events. The picker sends the chosen URI as SelectFile. The state then reports
 * loading, or the file's name, size and any read error. The question text is held locally, cleared
 * when the view model emits Reset, and sent with Confirm once the file has been read successfully.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.ai.UploadFileStatus
import com.dorvorio.onphone.domain.utils.MimeType
import com.dorvorio.onphone.viewmodel.ai.feature.DocMasterEffect
import com.dorvorio.onphone.viewmodel.ai.feature.DocMasterViewModel
import unnamed.DocMasterEvent

/** Pick a document, see whether its text was read, and ask about it. */
@Composable
internal fun DocMasterScreen(viewModel: DocMasterViewModel, onClose: () -> Unit) {
    val state by viewModel.state.collectAsState()
    // Remembered per view model, so the same handler survives recomposition. Events reach the view
    // model through docMasterScreenEventAdapter.
    val onEvent = remember(viewModel) { docMasterScreenEventAdapter(viewModel) }
    var question by remember { mutableStateOf("") }
    // A cancelled picker returns null and sends nothing.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { onEvent(DocMasterEvent.SelectFile(it)) }
    }
    // Collected once per view model. Only DocMasterEffect.Reset is handled here, and it clears the
    // local question.
    LaunchedEffect(viewModel) { viewModel.events.collect { if (it == DocMasterEffect.Reset) question = "" } }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp)) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.ai_chat_close)) }
            // The picker accepts only the MIME strings of MimeType.supportedTypes. It is disabled
            // while loading, so no new pick starts during a read.
            Button(onClick = { picker.launch(MimeType.supportedTypes.map { it.value }.toTypedArray()) }, enabled = !state.isLoading) {
                Text(stringResource(R.string.ai_doc_pick))
            }
            val file = state.file
            // Loading takes precedence over file details. With no file and no loading, nothing is
            // shown here.
            when {
                state.isLoading -> Text(stringResource(R.string.ai_doc_reading))
                file != null -> {
                    // Name and size are joined with a middle dot, and a null part is dropped, so a
                    // null size shows the name alone.
                    Text(listOfNotNull(file.fileStatus.name, file.fileStatus.size).joinToString(" · "))
                    // An error line is drawn in the theme's error colour. A null error means the
                    // file was read without a problem.
                    when (file.fileStatus.error) {
                        UploadFileStatus.UploadError.EXCEEDS_ALLOWED_SIZE -> Text(stringResource(R.string.ai_doc_too_large), color = MaterialTheme.colorScheme.error)
                        UploadFileStatus.UploadError.TEXT_NOT_FOUND -> Text(stringResource(R.string.ai_doc_no_text), color = MaterialTheme.colorScheme.error)
                        null -> Unit
                    }
                }
            }
            TextField(
                value = question,
                onValueChange = { question = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.ai_doc_question)) },
            )
            // Enabled only when the file reported success and the question has text other than
            // whitespace. file is null before any pick, which keeps the button disabled.
            Button(onClick = { onEvent(DocMasterEvent.Confirm(question)) }, enabled = file?.isSuccess == true && question.isNotBlank()) {
                Text(stringResource(R.string.ai_doc_ask))
            }
        }
    }
}
