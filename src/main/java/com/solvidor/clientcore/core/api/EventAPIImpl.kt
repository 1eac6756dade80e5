package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.AudioDTMFEvent
import com.solvidor.clientcore.core.actions.AudioEarmuffOffEvent
import com.solvidor.clientcore.core.actions.AudioEarmuffOnEvent
import com.solvidor.clientcore.core.actions.AudioMuteOffEvent
import com.solvidor.clientcore.core.actions.AudioMuteOnEvent
import com.solvidor.clientcore.core.actions.AudioSayEvent
import com.solvidor.clientcore.core.actions.LegStatusUpdateEvent
import com.solvidor.clientcore.core.actions.RTCHangupEvent
import com.solvidor.clientcore.core.actions.RTCTransferEvent
import com.solvidor.clientcore.core.actions.SocketConversationEvent
import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.reducers.RemoteEventReducer
import com.solvidor.clientcore.core.reducers.RemoteEventState
import com.solvidor.clientcore.core.reducers.utils.EventBuffer
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription

/**
 * Routes socket events from the store's RemoteEventReducer state to the matching EventListener
 * callback. Event types not listed in the when block are ignored.
 */
internal class EventAPIImpl(val store: Store) : EventAPI {

    /**
     * Invokes the event listener based on the type of event.
     *
     * @param event The event to be processed.
     * @param listener The event listener that will be invoked.
     */
    fun invokeEventListener(event: SocketEvent?, listener: EventListener) {
        // The buffer head passed in from onEvent can be null, and then no callback fires.
        if (event == null) {
            return
        }

        when{
            (event is SocketConversationEvent) -> {
                // Invoke the conversation event listener
                listener.onConversationEvent(event.toConversationEvent())
            }

            (event is AudioSayEvent) -> {
                // Invoke the audio say event listener
                listener.onAudioSay()
            }
            (event is LegStatusUpdateEvent) -> {
                // Invoke the leg status update event listener
                event._embedded?.from_user?.id?.let {
                    // Fires only when the embedded from_user id is present. Otherwise the leg
                    // status update is dropped without notice.
                    listener.onLegStatusUpdate(event.cid, event.body.leg_id, it, event.body.status)
                }
            }
            (event is AudioMuteOnEvent) -> {
                // Invoke the audio mute on event listener with true for muted
                listener.onAudioMuteUpdate(event.cid, event.body.rtc_id, true)
            }
            (event is AudioMuteOffEvent) -> {
                // Invoke the audio mute off event listener with false for unmuted
                listener.onAudioMuteUpdate(event.cid, event.body.rtc_id, false)
            }
            (event is AudioEarmuffOnEvent) -> {
                // Invoke the audio earmuff on event listener with true for enabled
                listener.onAudioEarmuffUpdate(event.cid, event.body.rtc_id, true)
            }
            (event is AudioEarmuffOffEvent) -> {
                // Invoke the audio earmuff off event listener with false for disabled
                listener.onAudioEarmuffUpdate(event.cid, event.body.rtc_id, false)
            }
            (event is AudioDTMFEvent) -> {
                // Invoke the audio DTMF event listener
                listener.onAudioDTMFUpdate(event.cid, event.body.channel.id, event.body.digit)
            }
            (event is RTCHangupEvent) -> {
                // Invoke the RTC hangup event listener
                listener.onRTCHangup(event.cid, event.body.channel.id, event.body)
            }

            (event is RTCTransferEvent) -> {


                // The transfer is forwarded only when the channel id is non-null.
                event.body.channel.id?.let {
                    // Only the conversation id and channel id reach the listener; the rest of the
                    // body is not passed on.
                    listener.onRTCTransfer(event.cid, it)
                }
            }
        }
    }

    /**
     * Subscribes to remote events and processes them with the provided event listener.
     *
     * This function listens for changes in the RemoteEventReducer state and processes
     * any new events using the provided event listener. It maintains a map of buffer IDs
     * and their corresponding local counters to track processed events.
     *
     * @param listener The event listener to be invoked for each new event.
     */
    override fun onEvent(listener: EventListener) {
        // Subscribe to the RemoteEventReducer to listen for state changes
        store.subscribe(RemoteEventReducer::class) {
            // Map to keep track of buffer IDs and their corresponding counters
            val eventCounters: MutableMap<String, Int> = mutableMapOf()
            // eventCounters is created once per onEvent call, outside the subscription. So it
            // lasts across state changes and is never shared between listeners.
            StoredSubscription {
                // Retrieve the current state of the RemoteEventReducer
                val remoteEventState = (this.store.getState(RemoteEventReducer::class) as RemoteEventState)
                // Get the ID of the last modified buffer
                val lastModifiedBufId = remoteEventState.lastModified

                // If there is a last modified buffer, process its events
                if (lastModifiedBufId != null) {
                    // If lastModified names no buffer, this state change is skipped. Each
                    // notification delivers at most one event, the buffer's localHead.
                    val buffer: EventBuffer<SocketEvent> =
                        remoteEventState.buffers[lastModifiedBufId] as EventBuffer<SocketEvent>?
                            ?: return@StoredSubscription

                    // Invoke the event listener with the current event
                    invokeEventListener(buffer.localHead, listener)
                    // Update the buffer counter for the processed event
                    eventCounters[lastModifiedBufId] = buffer.localCounter
                }
            }
        }
    }
}
