package com.dorvorio.onphone.data.managers.call

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Tells the recents screen of the compose version that a call ended, so that it reloads its list.
 * Stand-in: nothing in the tree reports the end of a call to it, so it tells of none.
 */
class CallStatusManager {
    fun callEnded(): Flow<Unit> = emptyFlow()
}
