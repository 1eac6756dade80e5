/*
 * Base for reducers: processAction copies the current state, lets reduce work on that copy, stores
 * the result and reports whether the action counts as handled, which the store uses to decide whom
 * to notify.
 */
package com.solvidor.clientcore.redux

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.logging.v

abstract class Reducer<State>(
    val logger: TopicLoggerAdapter?,
    val subscribers: MutableList<StoredSubscription> = mutableListOf()
) {
    init {
        logger?.v { "Reducer created" }
    }

     abstract var state: State

     abstract fun copyState() : State

     /**
      * Returning null keeps the current state and reports the action as not handled.
      */
     abstract fun reduce(action: Action<*>, state: State): State?

    internal fun processAction(action: Action<*>): Boolean {
        logger?.v(action) {
           this::class.simpleName ?: "reducer"
        }

        if (action == unitAction) {
            return false
        }

        val previousState = copyState()
        val newState = reduce(action, previousState)
        // The reducer works on a copy; returning that copy (or an equal state) marks the action as handled
        val isSame = newState?.let { previousState === it || previousState == it } ?: false
        // A non-null result is stored even when it is neither the copy nor equal to it, yet
        // processAction then returns false.
        this.state = newState ?: this.state

        if (isSame) {
            logger?.d(action) { "NEW STATE $state - subscribers: ${subscribers.size}" }
        }

        return isSame
    }
}
