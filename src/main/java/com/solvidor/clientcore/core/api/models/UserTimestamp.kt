/*
 * Serializable holder of optional created, updated and destroyed time strings; missing fields
 * decode as null.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class UserTimestamp(
    val created: String? = null,
    val updated: String? = null,
    val destroyed: String? = null,
)
