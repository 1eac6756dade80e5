package com.dorvorio.onphone.utils.extensions

import timber.log.Timber

/** Logs a caught exception that the caller goes on from. */
fun Throwable.logException() {
    Timber.e(this)
}
