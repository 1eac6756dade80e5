package unnamed

import timber.log.Timber

/** The app's log, through the planted Timber trees. */
object Logger {
    val instance: Logger get() = this

    fun error(e: Throwable) = Timber.e(e)

    fun debug(message: String) = Timber.d(message)

    fun logException(e: Throwable) = Timber.e(e)
}
