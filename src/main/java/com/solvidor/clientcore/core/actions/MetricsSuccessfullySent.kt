package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * The reconnection metrics were published; the session's retry bookkeeping takes these values.
 */
internal data class MetricsSuccessfullySent(
    val timeOfFirstRetry: Number?,
    val retryNumber: Int?,
) : Actionable
