package unnamed

import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.google.gson.annotations.Expose

/** The text the AI service heard in a recording (POST ai/v1/transcriptions). */
data class RemoteTranscription(@Expose val text: String? = null)

/** Text heard in a recording, and the input's text it was started from. */
data class Transcription(val text: String, val cursor: String)

/** The AI service could not make out the recording. */
data object TranscriptionFailed

/** Where the transcribing view models send their recordings. */
class TranscriptionUseCase(val chatRepository: AiChatRepository)

/** A failed recording goes to the view model's error handling. */
class RecorderCallback(private val viewModel: BaseViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.handleException(error)
}
