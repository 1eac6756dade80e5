/*
 * Groups the inputs of the paged list calls, conversation creation and conversation update; every
 * field has a default, so callers set only what they need, and paging goes by pageSize and cursor.
 */
package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.Properties
import com.solvidor.clientcore.core.actions.UpdateConversationRequest
import com.solvidor.clientcore.utils.Option

/**
 * orderBy chooses the sort key and order its direction; custom data is left out unless
 * includeCustomData is true.
 */
data class GetConversationsParameters(
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
    val includeCustomData: Boolean = false,
    val orderBy: OrderBy? = null,
)

data class GetConversationMembersParameters(
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
)

/**
 * eventFilter and startId narrow the events asked for; includeDeletedEvents defaults to false.
 */
data class GetConversationEventsParameters(
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
    val eventFilter: List<String>? = null,
    val includeDeletedEvents: Boolean = false,
    val startId: Int? = null,
)

data class GetCallLegsParameters(
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
)

/**
 * properties reuses the Properties type from the actions package.
 */
data class CreateConversationParameters(
    val name: String? = null,
    val displayName: String? = null,
    val imageUrl: String? = null,
    val properties: Properties? = null,
)

/**
 * Only the fields given a value ([Option.Some]) are changed; a Some(null) clears the field.
 */
data class UpdateConversationParameters internal constructor(
    internal val name: Option<String> = Option.None(),
    internal val displayName: Option<String?> = Option.None(),
    internal val imageUrl: Option<String?> = Option.None(),
    internal val properties: Option<UpdateConversationRequest.Properties?> = Option.None(),
)
