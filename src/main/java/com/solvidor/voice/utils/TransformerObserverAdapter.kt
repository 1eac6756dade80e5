/*
 * Relays audio-transformer callbacks for one call leg: errors go to the delegate as an
 * AudioTransformerError and are dropped when the delegate is null, while warnings go only to the
 * log.
 */
package com.solvidor.voice.utils

import com.solvidor.clientcore.core.api.errors.AudioTransformerError
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate

class TransformerObserverAdapter(
    private val legId: String,
    private val logger: TopicLoggerAdapter,
    private val delegate: MediaClientDelegate?
) {
    /**
     * Nothing in Kotlin here calls this; MediaUtils hands this adapter to the native audio
     * processor.
     */
    @Suppress("Unused")
    fun onError(message: String) {
        delegate?.onMediaError(legId, AudioTransformerError(legId, message))
    }

    @Suppress("Unused")
    fun onWarning(message: String) {
        logger.w("Audio Transformer Warning for Leg ID $legId: $message")
    }
}
