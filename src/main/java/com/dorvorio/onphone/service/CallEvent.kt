package com.dorvorio.onphone.service

/**
 * What a call provider reports to AudioCallManager, and the manager on to the service and the call
 * screen: the call rings or connects, is answered, ticks once a second while connected, fails, ends,
 * or its service was left (the task was removed).
 */
sealed class CallEvent {
    /** Ringing, or being set up. */
    object ConnectingEvent : CallEvent()

    /** Both sides are connected. */
    object Answered : CallEvent()

    /** The connected call's elapsed seconds. */
    data class ConnectedEvent(val durationSeconds: Int) : CallEvent()

    /** The call failed. */
    object ActiveCallEvent : CallEvent()

    /** The call ended. */
    object EndedEvent : CallEvent()

    /** The app's task was removed while the call service ran. */
    object ResumedCallEvent : CallEvent()
}
