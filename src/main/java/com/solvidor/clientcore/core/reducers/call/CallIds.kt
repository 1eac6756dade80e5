package com.solvidor.clientcore.core.reducers.call

/** The id of a call: its leg id. */
internal typealias CoreCallSid = String

/** The id of a conversation. */
internal typealias CoreConversationId = String

/** The id of a user or a member. */
internal typealias CoreMemberId = String

/** The id of a request or an item that changed. */
internal typealias CoreEventId = String
