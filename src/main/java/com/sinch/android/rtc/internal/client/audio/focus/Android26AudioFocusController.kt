/*
 * Gets audio focus for voice calls through the request-object API. Each request builds a new focus
 * request from the injected builders, with voice-communication usage, speech content and the
 * logging listener. That request is kept so that abandonAudioFocus can hand the same object back
 * to the AudioManager. If the OS does not grant focus, the request is still kept and a warning is
 * logged.
 */
package com.sinch.android.rtc.internal.client.audio.focus

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.sinch.android.rtc.internal.client.log.SinchLogger

/**
 * AudioFocusController for Android 26+ devices.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal class Android26AudioFocusController(
    private val audioManager: AudioManager,
    private val audioFocusRequestBuilder: AudioFocusRequest.Builder,
    private val audioAttributesBuilder: AudioAttributes.Builder
) : AudioFocusController {

    /**
     * Ongoing audio focus request.
     */
    private var ongoingRequest: AudioFocusRequest? = null

    /**
     * Audio focus change listener.
     */
    private val listener = LoggingAudioFocusChangeListener()

    override fun abandonAudioFocus() {
        // With no stored request, such as before any request or after an earlier abandon, this
        // returns without calling the AudioManager.
        val ongoingRequest = this.ongoingRequest ?: return
        audioManager.abandonAudioFocusRequest(ongoingRequest)
        this.ongoingRequest = null
    }

    override fun requestAudioFocus() {
        val focusRequest =
            audioFocusRequestBuilder
                .setAudioAttributes(
                    audioAttributesBuilder
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setOnAudioFocusChangeListener(listener)
                .build()

        // The request is stored before the grant check, so abandonAudioFocus releases it even when
        // the OS did not grant it.
        ongoingRequest = focusRequest

        // Any result other than GRANTED, including delayed focus, only logs a warning. The caller
        // is not told and nothing is retried.
        if (audioManager.requestAudioFocus(focusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            SinchLogger.warn(TAG, "Audio focus was not granted by the OS")
        }
    }

    companion object {
        const val TAG = "AudioFocusController"
    }
}
