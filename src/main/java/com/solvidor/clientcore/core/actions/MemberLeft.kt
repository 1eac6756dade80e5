/*
 * Result of a member kick request, holding the conversation and member ids.
 */
package com.solvidor.clientcore.core.actions

class MemberLeft(
    val cid: String,
    val mid: String
): ApiResponse
