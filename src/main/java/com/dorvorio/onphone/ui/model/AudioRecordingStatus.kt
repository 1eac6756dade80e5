/*
 * States an audio recording moves through, from uninitialised to playing.
 */
package com.dorvorio.onphone.ui.model

enum class AudioRecordingStatus {
    NOT_INITIALIZED,
    RECORDING,
    DONE,
    PLAYING
}
