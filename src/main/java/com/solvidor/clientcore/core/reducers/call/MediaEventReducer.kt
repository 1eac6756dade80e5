/*
 * Reducer for MediaEventState. It routes RTCStatsUpdate and MediaErrorEvent actions to the state's
 * update overloads, keyed by the event's own id.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

internal class MediaEventReducer(
    parentLogger: TopicLoggerAdapter?,
    override var state: MediaEventState = MediaEventState()
): Reducer<MediaEventState>(parentLogger) {

    init {
        parentLogger?.v { "STATE INIT: ${this.state}" }
    }

    override fun copyState(): MediaEventState {
        return state.copy()
    }

    /**
     * Returns null when the action has no body or the body is neither of the two handled event
     * types.
     */
    override fun reduce(
        action: Action<*>,
        state: MediaEventState
    ): MediaEventState? {
        return action.body?.let {
            when (it) {
                is RTCStatsUpdate -> {
                    state.update(it, it.id)
                }
                is MediaErrorEvent -> {
                    state.update(it, it.id)
                }
                else -> {null}
            }
        }
    }
}
