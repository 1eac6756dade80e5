/*
 * CallEvent holding a user string and a nullable context map of unrestricted values.
 */
package com.solvidor.clientcore.core.api

data class SetupOutboundCall(
    val user: String,
    val context: Map<String, *>?
) : CallEvent
