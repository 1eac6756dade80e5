package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * How much the SDK logs, from everything ([Verbose]) to only failures that stop it ([Assert]).
 * Declaration order is the severity order: a logger takes the levels at or above its own.
 *
 * @property sev the name of the matching kermit severity
 */
@CustomExportEnum
enum class LoggingLevel(val sev: String) {
    Verbose("Verbose"),
    Debug("Debug"),
    Info("Info"),
    Warn("Warn"),
    Error("Error"),
    Assert("Assert")
}
