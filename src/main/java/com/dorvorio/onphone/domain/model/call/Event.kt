/*
 * Closed set of call events, each a singleton object that carries no data.
 */
package com.dorvorio.onphone.domain.model.call

sealed class Event {
    object Empty : Event()
    object Dismiss : Event()
    object ClearFullScreenView: Event()
}
