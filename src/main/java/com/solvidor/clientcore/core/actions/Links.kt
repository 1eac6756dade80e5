/*
 * Serializable holder for a string-to-string map stored under the key self.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class Links(val self: Map<String, String>)
