/*
 * Requests a model refresh each time the voicemail update flow emits.
 */
package com.dorvorio.onphone.viewmodel

class UnitCollector(private val model: RecentsVersionTwoViewModel) {

    suspend fun collect() {
        model.voiceMailUpdateManager.updates().collect {
            model.emitRefresh()
        }
    }
}
