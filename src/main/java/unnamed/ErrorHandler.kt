package unnamed

import timber.log.Timber

/** Reports a failure of an AI request that the caller turns into an empty result. */
object ErrorHandler {
    fun handle(code: Int, error: Any?) {
        Timber.e("[AI] request failed, code $code: $error")
    }
}
