/*
 * Records 16-bit mono PCM at 16 kHz on an IO coroutine and buffers it in memory. On finishing, it
 * writes the buffer as a WAV file exposed through the app's FileProvider. The job field acts as an
 * ownership token. start refuses while it is set, and takeJob and stopAndReturnFile clear it under
 * the object's lock. As a result, only one of the size-limit stop, the error path or a manual stop
 * finishes the recording.
 */
package com.dorvorio.onphone.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import androidx.core.content.FileProvider
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.Logger

/**
 * Records the microphone into a 16 kHz mono WAV file, shared as a content URI of the app's file
 * provider. [amplitude] follows the loudest sample of each read and [state] is true while recording; a
 * recording that fails or reaches [MAX_SECONDS] ends by itself and is reported on [recordingUiState]
 * with the name it was started with.
 */
class AudioRecorder(
    val context: Context,
    private val scope: CoroutineScope,
    private val onError: (Throwable) -> Unit,
) {
    data class Recording(val uri: Uri, val file: File)

    /**
     * cursor carries the name given to start; file is null when recording failed.
     */
    data class RecordingResult(val file: Recording?, val cursor: String = "")

    val amplitude = MutableStateFlow(0)
    val state = MutableStateFlow(false)
    val recordingUiState = MutableSharedFlow<RecordingResult>()

    private var job: Job? = null
    private var output: File? = null
    private val pcm = ByteArrayOutputStream()

    @SuppressLint("MissingPermission")
    fun start(outputFile: File, name: String) {
        // A second start during a recording is ignored, so one recorder and one buffer stay in
        // use.
        if (job != null) return
        Logger.debug("recording $name")
        output = outputFile
        pcm.reset()
        state.value = true
        // LAZY start assigns job before the body runs. This matters because takeJob compares the
        // running coroutine against this field.
        job = scope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            // The byte buffer size is at least 2048 bytes. The short array below holds half as
            // many samples, at two bytes each.
            val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(2048)
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
            try {
                record.startRecording()
                val buffer = ShortArray(size / 2)
                while (isActive) {
                    val read = record.read(buffer, 0, buffer.size)
                    // A negative count is an AudioRecord error code. error() throws it into the
                    // catch below.
                    if (read < 0) error("AudioRecord.read: $read")
                    // WAV samples are little-endian, so each short is written low byte first,
                    // giving 2 bytes per sample.
                    val bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN)
                    for (i in 0 until read) bytes.putShort(buffer[i])
                    pcm.write(bytes.array())
                    // The peak absolute sample of this read, from 0 up to 32768, or 0 for an empty
                    // read.
                    amplitude.value = (0 until read).maxOfOrNull { abs(buffer[it].toInt()) } ?: 0
                    // The byte rate is 16000 × 2 = 32000 per second, so the cap is 32000 × 300 =
                    // 9,600,000 bytes, which is five minutes.
                    if (pcm.size() >= RATE * 2 * MAX_SECONDS) {
                        // Only the holder of the token finishes and emits. If stopAndReturnFile
                        // took it first, the loop just ends.
                        if (takeJob(coroutineContext[Job])) recordingUiState.emit(RecordingResult(finish(), name))
                        break
                    }
                }
            } catch (e: Exception) {
                // Frees the token so a later start can run. state is reset here because finish is
                // not called on this path.
                takeJob(coroutineContext[Job])
                state.value = false
                onError(e)
                recordingUiState.emit(RecordingResult(null, name))
            } finally {
                // Runs on every exit, including cancellation by stopAndReturnFile, so the
                // microphone is always released.
                record.release()
            }
        }
        job?.start()
    }

    private fun takeJob(owner: Job?): Boolean = synchronized(this) {
        (owner != null && job === owner).also { if (it) job = null }
    }

    /** Ends the recording and returns its file; null when none runs. */
    fun stopAndReturnFile(): Recording? {
        // Taking the job under the lock makes the size-limit path see it gone, so that path will
        // not also finish.
        val running = synchronized(this) { job.also { job = null } } ?: return null
        // Blocks the caller until the loop has ended, so no bytes reach pcm while finish reads it.
        runBlocking { running.cancelAndJoin() }
        return finish()
    }

    fun reset() {
        amplitude.value = 0
        pcm.reset()
        output = null
    }

    /**
     * Cancels without waiting and writes no file. The finally block still releases the recorder.
     */
    fun cleanup() {
        job?.cancel()
        job = null
        state.value = false
    }

    private fun finish(): Recording? {
        state.value = false
        // After reset there is no output file, so nothing is written and the result is null.
        val file = output ?: return null
        val data = pcm.toByteArray()
        // Builds the 44-byte WAV header: RIFF size 36 + data length, PCM format 1, one channel,
        // 16000 Hz, byte rate 32000, block align 2, 16 bits per sample. For example, 32000 data
        // bytes give a RIFF size of 32036.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(RATE); putInt(RATE * 2)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data.size)
        }
        file.outputStream().use { it.write(header.array()); it.write(data) }
        amplitude.value = 0
        // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside the
        // paths the provider declares.
        return Recording(FileProvider.getUriForFile(context, context.fileProviderAuthority(), file), file)
    }

    private companion object {
        const val RATE = 16000
        const val MAX_SECONDS = 300
    }
}
