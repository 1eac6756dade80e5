/*
 * Suspends until the view model's updateIdentity use case finishes execute.
 */
package com.dorvorio.onphone.viewmodel

class IdentityUpdater(private val model: RecentsVersionTwoViewModel) {
    suspend fun update() {
        model.updateIdentity.execute()
    }
}
