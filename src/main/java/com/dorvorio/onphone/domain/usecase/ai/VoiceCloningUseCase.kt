/*
 * Uploads an audio sample for cloning. It reads the content URI into memory on the file
 * repository's IO dispatcher, wraps the bytes as a multipart part named "file", and hands that
 * part, with the character id and voice settings, to the speech repository.
 */
package com.dorvorio.onphone.domain.usecase.ai

import android.net.Uri
import com.dorvorio.onphone.data.network.api.SpeechResponse
import com.dorvorio.onphone.data.repository.FileRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Voice cloning: a recorded or picked sample re-spoken by the service in a chosen voice. */
class VoiceCloningUseCase(
    val speechRepository: SpeechRepository,
    val fileRepository: FileRepository,
) {
    suspend operator fun invoke(characterId: Long, file: Uri, voiceName: String, voiceShared: Boolean): SpeechResponse {
        val resolver = fileRepository.context.contentResolver
        val part = withContext(fileRepository.ioDispatcher) {
            // The !! throws NullPointerException when the resolver opens no stream. The whole
            // sample is held in memory at once.
            val bytes = resolver.openInputStream(file)!!.use { it.readBytes() }
            // An empty voice name gives the filename "voice". An unknown MIME type gives a body
            // with no media type.
            MultipartBody.Part.createFormData("file", voiceName.ifEmpty { "voice" }, bytes.toRequestBody(resolver.getType(file)?.toMediaTypeOrNull()))
        }
        return speechRepository.cloneSpeech(characterId, part, voiceName, voiceShared)
    }
}
