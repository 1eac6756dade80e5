/*
 * Builds the POST that asks the server to speak text into a conversation. encode wraps the options
 * in an audio:say event sent from the member and tagged with the session that issued it. decode
 * reads the server's answer as a PostConversationEvent. The fields of Body and AudioSayBody are
 * named after the JSON keys they are written under, which is why voiceName goes out as voice_name.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Speak [text] into conversation [cid] as member [mid]: an audio:say event posted to the conversation.
 */
internal data class AudioSayRequest(
    val cid: String,
    val mid: String,
    val text: String,
    val level: Int,
    val loop: Int,
    val queue: Boolean,
    val voiceName: String,
    val ssml: Boolean,
) : ApiRequest {
    /**
     * Posted to the conversation's events endpoint, so the speech request is sent as an event of
     * that conversation.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * originatingSessionId is given by the caller at send time and is not stored in the request.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String = encoder.encodeToString(
        Body(
            type = "audio:say",
            from = mid,
            originating_session = originatingSessionId,
            body = AudioSayBody(text, level, loop, queue, voiceName, ssml)
        )
    )

    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<PostConversationEvent>(data)

    @Serializable
    class Body(
        val type: String,
        val from: String,
        val originating_session: String,
        val body: AudioSayBody
    )

    @Serializable
    data class AudioSayBody(
        val text: String,
        val level: Int,
        val loop: Int,
        val queue: Boolean,
        val voice_name: String,
        val ssml: Boolean
    )
}
