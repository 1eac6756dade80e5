/*
 * An empty serializable ApiResponse, for a reply that carries no payload fields.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class RTCStatsReportResponse : ApiResponse
