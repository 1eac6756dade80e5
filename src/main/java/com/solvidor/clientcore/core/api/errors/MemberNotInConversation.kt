/*
 * Internal error with fixed code and text when the member is absent from the conversation.
 */
package com.solvidor.clientcore.core.api.errors

class MemberNotInConversation : InternalError(
    "internal:error:member_not_in_conversation",
    "The member is not in the conversation"
)
