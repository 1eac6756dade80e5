/*
 * Wraps a single flag telling whether connectivity is present.
 */
package com.dorvorio.onphone.domain.model

data class ConnectivityState(
    val isConnected: Boolean
)
