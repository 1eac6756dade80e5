/*
 * Converts a LoggingLevel to the Kermit Severity whose constant name equals its sev.
 */
@file:JvmName("ConsoleLoggerKt")

package com.solvidor.clientcore.core.logging

import co.touchlab.kermit.Severity
import com.solvidor.clientcore.core.api.LoggingLevel

internal fun LoggingLevel.toSev() = enumValueOf<Severity>(sev)
