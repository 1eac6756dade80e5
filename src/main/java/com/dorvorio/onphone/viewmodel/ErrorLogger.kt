/*
 * Sends a throwable or a message to Timber at error level.
 */
package com.dorvorio.onphone.viewmodel

import timber.log.Timber

object ErrorLogger {
    fun log(error: Throwable) {
        Timber.e(error)
    }

    fun logError(message: String) {
        Timber.e(message)
    }
}
