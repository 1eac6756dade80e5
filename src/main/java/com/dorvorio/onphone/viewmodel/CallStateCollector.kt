/*
 * Requests a model refresh each time the call-ended flow emits.
 */
package com.dorvorio.onphone.viewmodel

class CallStateCollector(private val model: RecentsVersionTwoViewModel) {

    suspend fun collect() {
        model.callStatusManager.callEnded().collect {
            model.emitRefresh()
        }
    }
}
