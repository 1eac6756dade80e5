/*
 * Pairs a conversation ID with a member ID, with value equality and copy support.
 */
package com.solvidor.clientcore.core.api

data class MemberJoinInfo(val conversationId: String,val memberId: String)
