/*
 * Exception for event types not serialized; default message names the type.
 */
package com.solvidor.clientcore.core.middlewares.ws

data class IgnoredSerializerException(val type: String, override val message: String = "Serialization for event type '$type' is not supported or intentionally skipped.") : Exception(message)
