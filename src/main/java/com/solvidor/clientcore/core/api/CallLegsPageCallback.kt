/*
 * Turns a conversation-legs response into a LegsPage for the caller, and forwards any other
 * response as an error. Each leg's media flags are combined with the conversation-wide MediaState.
 * The page's previous and next cursors are read from the response's links.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.GetConversationLegs
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage
import com.solvidor.clientcore.core.api.models.MediaState
import com.solvidor.clientcore.core.api.models.getCursor

internal class CallLegsPageCallback(private val callback: (Exception?, LegsPage?) -> Unit,
                                    private val conversationMedia: MediaState) : (Any?) -> Unit {

    override fun invoke(response: Any?) {
        if (response is GetConversationLegs) {
            callback(
                null,
                LegsPage(
                    legs = response._embedded.legs.map { leg ->
                        // Merge each leg's media flags with the conversation's media flags
                        Leg(leg.copy(
                            media_state =  if (leg.media_state != null) {
                                // A flag is set if either the conversation or the leg has it. For
                                // example, a conversation with mute off and a leg with mute on
                                // gives mute on. Any other MediaState fields are copied from the
                                // conversation.
                                conversationMedia.copy(
                                    mute = conversationMedia.mute || leg.media_state.mute,
                                    earmuff = conversationMedia.earmuff || leg.media_state.earmuff,
                                    playStream = conversationMedia.playStream || leg.media_state.playStream,
                                    tts = conversationMedia.tts || leg.media_state.tts,
                                    recording = conversationMedia.recording || leg.media_state.recording,
                                    transcribing = conversationMedia.transcribing || leg.media_state.transcribing
                                )
                            } else {
                                // A leg with no media state of its own takes the conversation's
                                // flags unchanged.
                                conversationMedia
                            })
                        )
                    },
                    prevCursor = response._links.prev?.href?.getCursor(),
                    nextCursor = response._links.next?.href?.getCursor()
                )
            )
        } else {
            invokeCallbackWithError(response, callback)
        }
    }
}
