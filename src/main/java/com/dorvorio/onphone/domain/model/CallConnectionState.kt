/*
 * Pairs a call's connected flag with an integer time value.
 */
package com.dorvorio.onphone.domain.model

data class CallConnectionState(
    val connected: Boolean,
    val time:Int
)
