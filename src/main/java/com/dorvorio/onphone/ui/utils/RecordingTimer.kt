/*
 * Each second, writes elapsed time into attachmentFlow and stops recording if recordingFlow's
 * session differs.
 */
package com.dorvorio.onphone.ui.utils

import kotlinx.coroutines.delay

internal suspend fun runRecordingTimer(startTime: Long, manager: RecordingManager) {
    delay(1000L)
    // No break: only cancelling the coroutine ends this loop.
    while (true) {
        val elapsed = System.currentTimeMillis() - startTime
        manager.attachmentFlow.value = manager.attachmentFlow.value.copy(recordingTime = elapsed)
        if (manager.recordingFlow.value.sessionId != manager.sessionId) {
            manager.stopRecording()
        }
        delay(1000L)
    }
}
