package com.solvidor.clientcore.utils

import com.solvidor.clientcore.core.actions.SessionNoActiveSessionError
import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.SessionState
import com.solvidor.clientcore.core.reducers.SessionUser
import com.solvidor.clientcore.redux.Store

/**
 * Retrieves the current `SessionUser` from the store's state after validating that a session is active.
 *
 * This function acts as a convenience wrapper around the more generic
 * [getSessionUserOrError] method. It safely accesses the session state and returns the current
 * [SessionUser] if the session status is [SessionStatus.Active].
 *
 * If the session is not active, this function invokes the provided [callback] with a
 * [SessionNoActiveSessionError] and returns `null`.
 *
 * @param callback A function that accepts an [Exception]. It is invoked with a
 * [SessionNoActiveSessionError] if no active session is found.
 * @return The current [SessionUser] if a session is active, otherwise `null`.
 * @see getSessionUserOrError
 */
internal fun Store.getSessionUserOrError(
    callback: (Exception) -> Unit
): SessionUser? {
    // Delegates with T = Any, and the context argument is dropped before reaching callback.
    return getSessionUserOrError<Any> { err, _ -> callback(err) }
}

/**
 * Retrieves the current `SessionUser` from the store's state, enforcing that a session is active.
 *
 * This function safely accesses the `SessionReducer` state. It checks the `sessionStatus`
 * and, if a session is active, returns the associated `SessionUser`.
 *
 * If no active session is present, it invokes the provided [callback] with a
 * [SessionNoActiveSessionError] and returns `null`.
 *
 * See [getSessionUserOrError(Store, Function1)] for a version of this function without a
 * context parameter.
 *
 * @param T The type of the optional context parameter for the callback.
 * @param callback A function that accepts an [Exception] and an optional context of type [T].
 * It is invoked if no active session is found.
 * @return The current [SessionUser] if a session is active, otherwise `null`.
 *
 * @see getSessionUserOrError
 */
internal fun<T> Store.getSessionUserOrError(
    callback: (Exception, T?) -> Unit
): SessionUser? {
    // The as-cast throws ClassCastException if the state registered for SessionReducer is not a
    // SessionState.
    return (getState(SessionReducer::class) as SessionState).let { state ->
        val sessionStatus = state.sessionStatus.value
        // Only Active carries a user, and every other status is reported as no active session.
        if (sessionStatus is SessionStatus.Active) {
            sessionStatus.user
        }
        else {
            val err = SessionNoActiveSessionError()
            // The error is passed to callback through invokeCallbackWithError, so callers
            // receiving null should not report it a second time.
            invokeCallbackWithError(err, callback)
            null
        }
    }
}
