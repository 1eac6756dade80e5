/*
 * Actions that can be issued for audio recording and playback.
 */
package com.dorvorio.onphone.ui.model

enum class AudioRecordingAction {
    START,
    STOP,
    PLAY,
    PAUSE,
    CANCEL
}
