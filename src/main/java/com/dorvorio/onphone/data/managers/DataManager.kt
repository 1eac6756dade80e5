package com.dorvorio.onphone.data.managers

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Tells the recents screen that its calls changed (a missed call or voicemail arrived): the push
 * handler sends to [updateChannel]; the screen collects [updates].
 */
class DataManager {
    /** Holds the latest update until it is read; a second one before that is merged with it. */
    val updateChannel = Channel<Unit>(Channel.CONFLATED)

    fun updates(): Flow<Unit> = updateChannel.receiveAsFlow()
}
