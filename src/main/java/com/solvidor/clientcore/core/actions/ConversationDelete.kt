/*
 * Response built from the request's cid rather than decoded from JSON.
 */
package com.solvidor.clientcore.core.actions

data class ConversationDelete(
    val cid: String
): ApiResponse
