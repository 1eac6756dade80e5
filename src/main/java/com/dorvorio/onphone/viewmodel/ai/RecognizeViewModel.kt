package com.dorvorio.onphone.viewmodel.ai

import android.graphics.Rect
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.ai.RecognizeRepository
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ClearRecognizeImage
import unnamed.RecognitionOutcome
import unnamed.RecognitionOutcomeHandled
import unnamed.RecognitionSkipped
import unnamed.RecognitionSuccess
import unnamed.RecognizeImage
import unnamed.RecognizeImagePicked
import unnamed.RecognizeUiEvent
import androidx.compose.ui.geometry.Rect as AreaRect

/** Reads the text of a picked picture, to hand it to the AI chat. */
class RecognizeViewModel(val repository: RecognizeRepository) : BaseViewModel() {

    /** [loadingRecognize] is the id of the recognition running, [outcome] the picker's answer not yet taken. */
    data class RecognizeState(
        val outcome: RecognitionOutcome? = null,
        val loadingRecognize: Long? = null,
        val recognizeResult: RecognizeResult? = null,
        val errorMessage: String? = null,
    )

    val state = MutableStateFlow(RecognizeState())

    val events = MutableSharedFlow<RecognizeEvent>()

    private var lastRecognizeId = 0L

    fun onEvent(event: RecognizeUiEvent) {
        when (event) {
            is RecognizeImagePicked -> state.update {
                it.copy(outcome = event.imageUri?.let(::RecognitionSuccess) ?: RecognitionSkipped, recognizeResult = null, errorMessage = null)
            }
            RecognitionOutcomeHandled -> state.update { it.copy(outcome = null) }
            is RecognizeImage -> {
                val id = ++lastRecognizeId
                state.update { it.copy(loadingRecognize = id, recognizeResult = null, errorMessage = null) }
                viewModelScope.launch { runRecognize(event.imageUri, id, event.payload) }
            }
            ClearRecognizeImage -> viewModelScope.launch { emitClear() }
        }
    }
}

sealed interface RecognizeResult {
    data class Text(val text: String) : RecognizeResult
    data object Empty : RecognizeResult
}

sealed interface RecognizeEvent {
    /** The text read, for the chat. */
    data class Done(val text: String) : RecognizeEvent
    data object Clear : RecognizeEvent
}

/** The area to read, in the coordinates of the shown picture of size [viewSize]. */
data class RecognizePayload(val area: AreaRect, val viewSize: IntSize?)

/** Maps the payload's area onto the decoded picture; null (the whole picture) when the shown size is unknown. */
@Suppress("UNUSED_PARAMETER")
class RecognizeCallback(
    viewModel: RecognizeViewModel,
    recognizeId: Long,
    private val payload: RecognizePayload,
) : (Int, Int) -> Rect? {
    override fun invoke(width: Int, height: Int): Rect? {
        val view = payload.viewSize?.takeIf { it.width > 0 && it.height > 0 } ?: return null
        val sx = width / view.width.toFloat()
        val sy = height / view.height.toFloat()
        return Rect(
            (payload.area.left * sx).toInt().coerceIn(0, width),
            (payload.area.top * sy).toInt().coerceIn(0, height),
            (payload.area.right * sx).toInt().coerceIn(0, width),
            (payload.area.bottom * sy).toInt().coerceIn(0, height),
        ).takeUnless { it.isEmpty }
    }
}
