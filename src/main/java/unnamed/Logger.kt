package unnamed

import timber.log.Timber

/** The app's log, through the planted Timber trees. */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun logException(e: Throwable) = Timber.e(e)
}
