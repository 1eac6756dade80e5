package com.dorvorio.onphone.ui.model

import com.dorvorio.onphone.domain.model.MediaFile

/** The message input's recording: its [status], and the [recordedFile] once it is done. */
data class AudioRecordingState(
    val status: AudioRecordingStatus = AudioRecordingStatus.NOT_INITIALIZED,
    val recordedFile: MediaFile? = null,
) {
    companion object {
        val Default = AudioRecordingState()
    }
}

/** The recording as the input's previews and the record row name it. */
typealias Attachment = AudioRecordingState
