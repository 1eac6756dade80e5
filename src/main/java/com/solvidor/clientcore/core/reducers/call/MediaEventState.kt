/*
 * Holds a call's media events, stats updates and media errors alike, in one map exposed through
 * the resource-map reducer interface; each update passes the call id and action to the shared new
 * helper.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.MediaEvent
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.reducers.IResourceMapReducer
import com.solvidor.clientcore.core.reducers.new

data class MediaEventState(
    val mediaEvents: Map<String, MediaEvent> = mutableMapOf()
): IResourceMapReducer<MediaEvent> {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    override var lastModified: String? = null
    override val items get() = mediaEvents

    fun update(action: RTCStatsUpdate, callId: String): MediaEventState = new(callId) { action }

    fun update(action: MediaErrorEvent, callId: String): MediaEventState = new(callId) { action }
}
