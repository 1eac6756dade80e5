/*
 * Supplies the log message used when media closes or disconnects during server call setup.
 */
package com.solvidor.clientcore.core.api

internal object ServerCallSetupWarning : () -> String {
    override fun invoke(): String = "Unexpected Media Connection Transition during setup"
}
