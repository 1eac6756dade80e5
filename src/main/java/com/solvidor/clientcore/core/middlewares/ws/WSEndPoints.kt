/*
 * Sealed set of socket endpoints, each mapping to a fixed event-type string through type(); the
 * version field doesn't change that string.
 */
package com.solvidor.clientcore.core.middlewares.ws

sealed class WSEndPoints {
    abstract fun type(): String

    data class UpdateToken(val version: String = "") : WSEndPoints() {
        override fun type(): String {
            return "session:update-token"
        }
    }

    data class Logout(val version: String = "") : WSEndPoints() {
        override fun type(): String {
            return "session:logout"
        }
    }
}
