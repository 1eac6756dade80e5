package unnamed

import com.dorvorio.onphone.viewmodel.ai.RecognizePayload

/** What the recognize screen asks of RecognizeViewModel.onEvent. */
sealed interface RecognizeUiEvent

/** The picker's answer: the picture's uri, or null when the user chose none. */
data class RecognizeImagePicked(val imageUri: String?) : RecognizeUiEvent

/** Read the text of [payload]'s area of the picture. */
data class RecognizeImage(val imageUri: String, val payload: RecognizePayload) : RecognizeUiEvent

data object ClearRecognizeImage : RecognizeUiEvent

/** The screen has taken the last [RecognitionOutcome]. */
data object RecognitionOutcomeHandled : RecognizeUiEvent

/** How picking a picture ended: skipped, or the picture to read. */
sealed interface RecognitionOutcome

data object RecognitionSkipped : RecognitionOutcome

data class RecognitionSuccess(val imageUri: String) : RecognitionOutcome
