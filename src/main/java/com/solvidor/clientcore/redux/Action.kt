/*
 * Pairs an action body with its metadata, and can turn a failure into an error-report action.
 */
package com.solvidor.clientcore.redux

import com.solvidor.clientcore.core.actions.ErrorReport

class Action<T : Actionable> @JvmOverloads constructor(val body: T, val meta: ActionMeta = ActionMeta()) {
    companion object {
        /**
         * The copied metadata keeps the source's uuid, entityId and callback, linking the error to
         * the failed action.
         */
        internal fun fromException(e: Exception, src: Action<*>) =
            Action(body = ErrorReport(e, src), meta = src.meta.copy())
    }
}
