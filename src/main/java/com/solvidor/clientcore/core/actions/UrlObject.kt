/*
 * Serializable holder for one URL string, encoded as a url field.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class UrlObject(val url: String)
