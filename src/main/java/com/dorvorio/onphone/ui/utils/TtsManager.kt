/*
 * Wraps the Android TextToSpeech engine, which initialises asynchronously and then calls onInit on
 * this object. Until then, speak only stores the latest text and voice name. onInit records
 * readiness, applies the locale and replays the stored request. Utterance callbacks are forwarded
 * through a background scope into a shared flow of done and error events.
 */
package com.dorvorio.onphone.ui.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.TtsEvent
import java.util.Locale

/**
 * The device's TextToSpeech engine: it speaks in the chosen voice once the engine is ready and
 * reports the end (or failure) of each utterance on [events].
 */
class TtsManager(context: Context) : TextToSpeechController, TextToSpeech.OnInitListener {
    val tts = TextToSpeech(context.applicationContext, this)
    var isReady = false
    var locale: Locale = Locale.getDefault()
    var pendingText: String? = null
    var pendingUtteranceId: String? = null
    /**
     * Emits do not suspend while a slow collector lags by up to 16 events. With no collector,
     * events are dropped because there is no replay.
     */
    val _events = MutableSharedFlow<TtsEvent>(extraBufferCapacity = 16)
    override val events: Flow<TtsEvent> = _events
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) = Unit
            // The utterance id is the voice name passed to speak, so done events are matched by
            // voice name.
            override fun onDone(utteranceId: String) {
                scope.launch { emitDone(utteranceId) }
            }
            // The old one-argument callback is reported with the generic ERROR code.
            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                scope.launch { emitError(utteranceId, TextToSpeech.ERROR) }
            }
            override fun onError(utteranceId: String, errorCode: Int) {
                scope.launch { emitError(utteranceId, errorCode) }
            }
        })
    }

    override fun onInit(status: Int) {
        isReady = status == TextToSpeech.SUCCESS
        // The language is applied on the background scope. A failed init leaves isReady false and
        // any stored request unspoken.
        if (isReady) scope.launch { applyLanguage(locale) }
        val text = pendingText
        val id = pendingUtteranceId
        if (isReady && text != null && id != null) {
            pendingText = null
            pendingUtteranceId = null
            // Same order as speak stored them: the stored id is the voice name, followed by the
            // text.
            speak(id, text)
        }
    }

    override fun speak(voiceName: String, text: String) {
        if (!isReady) {
            // Only the latest request is kept, so an earlier unspoken one is overwritten.
            pendingText = text
            pendingUtteranceId = voiceName
            return
        }
        // If no installed voice has this name, the current voice stays.
        tts.voices?.firstOrNull { it.name == voiceName }?.let { tts.voice = it }
        // QUEUE_FLUSH drops whatever is playing or queued, so each call replaces the previous
        // utterance.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, voiceName)
    }

    /**
     * Returns the engine's status code, SUCCESS or ERROR.
     */
    override fun stop(): Int = tts.stop()
}
