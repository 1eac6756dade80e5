package com.dorvorio.onphone.utils

import timber.log.Timber

/**
 * Debug log whose message is built only when called, through the planted Timber trees.
 */
object AppLog {
    fun log(message: () -> String) {
        Timber.d(message())
    }
}
