package com.dorvorio.onphone.service

/** How VideoCallManager's room connection went: connected, failed to connect, or ended. */
sealed class CallServiceEvent {
    object Connected : CallServiceEvent()
    object ConnectFailed : CallServiceEvent()
    object Ended : CallServiceEvent()
}
