/*
 * Declares a suspending check for whether a trial is available.
 */
package com.dorvorio.onphone.domain.repository.users

interface ITrialRepository {
    suspend fun isTrialAvailable(): Boolean
}
