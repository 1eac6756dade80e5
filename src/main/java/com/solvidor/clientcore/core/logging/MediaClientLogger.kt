/*
 * Decorates a MediaClient so that each operation is logged under the media client topic and then
 * forwarded to the wrapped client, with its closure passed along untouched. Results are returned
 * as the client produces them. The one object this class substitutes is the delegate, which is
 * wrapped so that its callbacks are logged too.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import com.solvidor.clientcore.core.middlewares.media.MediaClientAnswerClosure
import com.solvidor.clientcore.core.middlewares.media.MediaClientOfferClosure
import com.solvidor.clientcore.core.middlewares.media.MediaClientStatusClosure
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState

internal class MediaClientLogger(
    val client: MediaClient,
    logger: LoggerAdapter
) : MediaClient {
    /**
     * Shadows the constructor parameter, so every message from this class goes through the
     * topic-scoped logger and the raw adapter is never kept.
     */
    private val logger = logger.withTopic(Topic.Media.Client)

    override fun disableMedia(id: String, closure: MediaClientStatusClosure) {
        logger.i { "disableMedia() $id" }
        client.disableMedia(id, closure)
    }

    override fun disableNoiseSuppression(id: String, closure: MediaClientStatusClosure) {
        logger.i { "disableNoiseSuppression() $id" }
        client.disableNoiseSuppression(id, closure)
    }

    /**
     * The log entry carries the offer SDP, while rtcId is only forwarded to the client.
     */
    override fun enableMediaInbound(rtcId: String, offerSDP: String, closure: MediaClientAnswerClosure) {
        logger.i { "enableMediaInbound() $offerSDP" }
        client.enableMediaInbound(rtcId, offerSDP, closure)
    }

    override fun enableMediaOutbound(closure: MediaClientOfferClosure) {
        logger.i { "enableMediaOutbound()" }
        client.enableMediaOutbound(closure)
    }

    override fun enableNoiseSuppression(id: String, closure: MediaClientStatusClosure) {
        logger.i { "enableNoiseSuppression() $id" }
        client.enableNoiseSuppression(id, closure)
    }

    override fun enableRtcStatsCollection(
        id: String,
        interval: Number,
        closure: MediaClientStatusClosure
    ) {
        logger.i { "enableRtcStatsCollection() $id" }
        client.enableRtcStatsCollection(id, interval, closure)
    }

    /**
     * Setting null clears the client's delegate without wrapping it. Any other value reaches the
     * client as a MediaClientDelegateLogger that shares this topic logger. The getter reads
     * client.delegate, so after a non-null set, callers may get that wrapper rather than the
     * object they assigned.
     */
    override var delegate: MediaClientDelegate?
        get() = client.delegate
        set(value) {
            logger.i { "setMediaClientDelegate() params: $value" }
            // Wrap the delegate so its callbacks are logged too
            client.delegate = value
                ?.let { MediaClientDelegateLogger(it, logger) }
        }

    /**
     * Logs after the call so the entry can include the returned state; if the client throws, no
     * entry is written.
     */
    override fun getMediaConnectionState(id: String): MediaConnectionState {
        return client.getMediaConnectionState(id)
            .also { logger.i { "getMediaConnectionState() $id: $it" } }
    }

    override fun mute(id: String, closure: MediaClientStatusClosure) {
        logger.i { "mute() $id" }
        client.mute(id, closure)
    }

    override fun processAnswer(id: String, sdp: String, closure: MediaClientStatusClosure) {
        logger.i { "processAnswer() $id" }
        client.processAnswer(id, sdp, closure)
    }

    override fun unmute(id: String, closure: MediaClientStatusClosure) {
        logger.i { "unmute() $id" }
        client.unmute(id, closure)
    }
}
