/*
 * Gets audio focus through the older listener-based AudioManager calls. Focus is asked for as a
 * transient gain on the voice call stream. The one listener instance is passed to both calls, and
 * it is what the AudioManager uses to match the abandon to the request.
 */
package com.sinch.android.rtc.internal.client.audio.focus

import android.media.AudioManager

import com.sinch.android.rtc.internal.client.log.SinchLogger

/**
 * AudioFocusController for Android versions before 26.
 */
class PreAndroid26AudioFocusController(
    private val audioManager: AudioManager
) : AudioFocusController {

    /**
     * Audio focus change listener.
     */
    private val listener = LoggingAudioFocusChangeListener()

    /**
     * No request object is stored here. Passing the same listener used in requestAudioFocus is
     * what identifies the focus to release.
     */
    override fun abandonAudioFocus() {
        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(listener)
    }

    override fun requestAudioFocus() {
        @Suppress("DEPRECATION")
        if (
            audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            ) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        ) {
            SinchLogger.warn(TAG, "Audio focus was not granted by the OS")
        }
    }

    companion object {
        const val TAG = "AudioFocusController"
    }
}
