/*
 * Screen for reading text from a picked image, driven by RecognizeViewModel's state and events.
 * The gallery pick goes to the view model as RecognizeImagePicked, and each new outcome is passed
 * to handleRecognizeState together with the local picked holder. Once an image shows, its laid-out
 * size goes to updateRecognizeOffset. The read button sends the image URI with the area and size
 * as a RecognizePayload. A Clear event from the view model drops the picked image, which brings
 * back the pick button.
 */
package com.dorvorio.onphone.ui.screen.ai.recognize

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.ai.RecognizeEvent
import com.dorvorio.onphone.viewmodel.ai.RecognizePayload
import com.dorvorio.onphone.viewmodel.ai.RecognizeResult
import com.dorvorio.onphone.viewmodel.ai.RecognizeViewModel
import unnamed.ClearRecognizeImage
import unnamed.RecognitionSuccess
import unnamed.RecognizeImage
import unnamed.RecognizeImagePicked

/** Pick a picture, see it, and read its text. */
@Composable
internal fun RecognizeScreen(viewModel: RecognizeViewModel, onClose: () -> Unit) {
    val state by viewModel.state.collectAsState()
    // Remembered per view model, so the handler instance survives recomposition.
    val onEvent = remember(viewModel) { RecognizeUiEventHandler(viewModel) }
    // Local holders: picked is the image on screen, size is its measured size in pixels, and area
    // is the Rect that updateRecognizeOffset updates alongside size.
    val picked = remember { mutableStateOf<RecognitionSuccess?>(null) }
    val size = remember { mutableStateOf<IntSize?>(null) }
    val area = remember { mutableStateOf(Rect.Zero) }
    // A cancelled pick still sends RecognizeImagePicked, carrying a null string.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onEvent(RecognizeImagePicked(uri?.toString()))
    }
    // Keyed on the outcome, so each new outcome is handled once. When the outcome becomes null, no
    // effect is composed and any running one is cancelled.
    state.outcome?.let { outcome -> LaunchedEffect(outcome) { handleRecognizeState(outcome, onEvent, picked) } }
    // Reruns whenever the image's measured size changes, including its first measurement from
    // null.
    LaunchedEffect(size.value) { updateRecognizeOffset(size, area) }
    // Only RecognizeEvent.Clear is handled here. It hides the image and brings back the pick
    // button.
    LaunchedEffect(viewModel) { viewModel.events.collect { if (it == RecognizeEvent.Clear) picked.value = null } }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp)) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.ai_chat_close)) }
            val image = picked.value
            if (image == null) {
                Button(onClick = { picker.launch("image/*") }) { Text(stringResource(R.string.ai_recognize_pick)) }
            } else {
                // weight(1f) gives the image the height left over in the column. onSizeChanged
                // records that size for the payload.
                AsyncImage(
                    model = image.imageUri,
                    contentDescription = null,
                    modifier = Modifier.weight(1f).fillMaxWidth().onSizeChanged { size.value = it },
                )
                Row {
                    // size.value is still null if the read is tapped before the image was
                    // measured. The button is disabled while a recognition is loading.
                    Button(
                        onClick = { onEvent(RecognizeImage(image.imageUri, RecognizePayload(area.value, size.value))) },
                        enabled = state.loadingRecognize == null,
                    ) { Text(stringResource(R.string.ai_recognize_read)) }
                    TextButton(onClick = { onEvent(ClearRecognizeImage) }) { Text(stringResource(R.string.ai_recognize_clear)) }
                }
                when {
                    // The loading text takes precedence over the empty-result notice. An error
                    // message, when present, is drawn below either one.
                    state.loadingRecognize != null -> Text(stringResource(R.string.ai_recognize_reading))
                    state.recognizeResult == RecognizeResult.Empty -> Text(stringResource(R.string.ai_recognize_no_text))
                }
                state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        }
    }
}
