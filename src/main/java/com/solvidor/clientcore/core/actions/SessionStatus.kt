/*
 * Models a session as one of three states that share nullable id, user, reason and apiKey
 * accessors, so callers can read details through the base type without checking which state it is.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.reducers.SessionUser

/**
 * State of the session and its details.
 */
internal sealed class SessionStatus {
    /**
     * Only Active narrows id, user and apiKey to non-null, and None fixes all four to null.
     */
    abstract val id: String?
    abstract val user: SessionUser?
    abstract val reason: SessionErrorReason?

    abstract val apiKey: String?

    object None : SessionStatus() {
        override val id: String? = null
        override val user: SessionUser? = null
        override val reason: SessionErrorReason? = null

        override val apiKey: String? = null

    }

    /**
     * An active session may still carry a reason.
     */
    data class Active(
        override val id: String,
        override val user: SessionUser,
        override val reason: SessionErrorReason? = null,
        override val apiKey: String
    ) : SessionStatus()

    /**
     * Every field defaults to null, so Inactive() with no arguments holds the same values as None.
     */
    data class Inactive(
        override val id: String? = null,
        override val user: SessionUser? = null,
        override val reason: SessionErrorReason? = null,
        override val apiKey: String? = null
    ) : SessionStatus()

}
