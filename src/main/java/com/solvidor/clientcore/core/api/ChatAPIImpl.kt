/*
 * Turns the chat API calls into actions dispatched on a redux-style Store and translates each
 * response back into the caller's callback. Every public method first checks for a session user,
 * and most later dispatches happen inside the callback of an earlier one. A common pattern first
 * dispatches GetMyMemberRequest to resolve the current user's member id in the conversation, then
 * dispatches the real request using that id. Responses are matched by type: the expected response
 * type yields a success result, and any other response is handed to invokeCallbackWithError. An
 * EventAPI listener registered at construction forwards incoming conversation events to
 * chatListener and acknowledges delivery of each message event.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.CSConversationEventJsonBody
import com.solvidor.clientcore.core.actions.CSConversationEventType.CUSTOM
import com.solvidor.clientcore.core.actions.CSConversationEventType.EPHEMERAL
import com.solvidor.clientcore.core.actions.CSConversationEventType.MESSAGE
import com.solvidor.clientcore.core.actions.CSConversationEventType.MESSAGE_DELIVERED
import com.solvidor.clientcore.core.actions.CSConversationEventType.MESSAGE_SEEN
import com.solvidor.clientcore.core.actions.CSMessageEvent.AudioBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.CustomBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.FileBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.ImageBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.LocationBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.TemplateBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.TextBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.VCardBody
import com.solvidor.clientcore.core.actions.CSMessageEvent.VideoBody
import com.solvidor.clientcore.core.actions.ConversationCreate
import com.solvidor.clientcore.core.actions.ConversationDelete
import com.solvidor.clientcore.core.actions.ConversationDeleteRequest
import com.solvidor.clientcore.core.actions.ConversationInvite
import com.solvidor.clientcore.core.actions.ConversationInviteRequest
import com.solvidor.clientcore.core.actions.ConversationJoin
import com.solvidor.clientcore.core.actions.ConversationJoinRequest
import com.solvidor.clientcore.core.actions.CreateConversationRequest
import com.solvidor.clientcore.core.actions.DeleteConversationEvent
import com.solvidor.clientcore.core.actions.DeleteConversationEventRequest
import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationEvents
import com.solvidor.clientcore.core.actions.GetConversationEventsRequest
import com.solvidor.clientcore.core.actions.GetConversationMemberRequest
import com.solvidor.clientcore.core.actions.GetConversationMembers
import com.solvidor.clientcore.core.actions.GetConversationMembersRequest
import com.solvidor.clientcore.core.actions.GetMember
import com.solvidor.clientcore.core.actions.GetMyMemberRequest
import com.solvidor.clientcore.core.actions.GetUserConversations
import com.solvidor.clientcore.core.actions.GetUserConversationsRequest
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.MemberLeft
import com.solvidor.clientcore.core.actions.PostConversationEvent
import com.solvidor.clientcore.core.actions.PostConversationEventRequest
import com.solvidor.clientcore.core.actions.PostConversationEventRequestBody
import com.solvidor.clientcore.core.actions.UpdateConversationRequest
import com.solvidor.clientcore.core.actions.UpdateEventStateRequestBody
import com.solvidor.clientcore.core.actions.UrlObject
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.ConversationsPage
import com.solvidor.clientcore.core.api.models.CreateConversationParameters
import com.solvidor.clientcore.core.api.models.EventsPage
import com.solvidor.clientcore.core.api.models.GetConversationEventsParameters
import com.solvidor.clientcore.core.api.models.GetConversationMembersParameters
import com.solvidor.clientcore.core.api.models.GetConversationsParameters
import com.solvidor.clientcore.core.api.models.Member
import com.solvidor.clientcore.core.api.models.MembersPage
import com.solvidor.clientcore.core.api.models.MessageEvent
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import com.solvidor.clientcore.core.api.models.UpdateConversationParameters
import com.solvidor.clientcore.core.api.models.getCursor
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.utils.getSessionUserOrError

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Holds no request state of its own beyond chatListener; the Store carries all requests and
 * responses, and the EventAPI is only used once, in init, to register the incoming-event listener.
 */
internal class ChatAPIImpl(
    val store: Store,
    events: EventAPI,
) : ChatAPI {
    /**
     * Read each time an event arrives, so a listener set after construction still receives later
     * events; while it is null, events are not forwarded but message events are still acknowledged
     * as delivered.
     */
    override var chatListener: ChatClientListener? = null

    /**
     * Runs once per instance, so each ChatAPIImpl built on the same EventAPI registers its own
     * listener and would send its own delivery acknowledgement.
     */
    init {
        // Forwarding to chatListener happens before the acknowledgement is dispatched, and
        // non-message events are only forwarded.
        events.onEvent(object : EventListener {
            override fun onConversationEvent(event: ConversationEvent) {
                chatListener?.onConversationEvent(event)
                // The delivery post depends on the member lookup: if the lookup response is not
                // GetMember, nothing is posted and no error is reported, and the delivery post
                // itself carries no callback.
                if (event is MessageEvent) {
                    // Acknowledge delivery of incoming messages on behalf of the current member
                    store.dispatch(Action(
                        body = GetMyMemberRequest(cid = event.conversationId),
                        meta = ActionMeta(callback = { response ->
                            if (response is GetMember)
                                store.dispatch(Action(
                                    body = PostConversationEventRequest(
                                        cid = event.conversationId,
                                        from = response.id,
                                        type = MESSAGE_DELIVERED,
                                        body = UpdateEventStateRequestBody(
                                            eventId = event.id,
                                        ),
                                    ),
                                ))
                        }))
                    )
                }
            }
        })
    }

    /**
     * Picks exactly one body from the arguments by priority: text, image, video, audio, file,
     * vCard, custom JSON, location, then template; the first non-null wins and the rest are
     * ignored. For example, text = "hi" with imageUrl also set gives only TextBody("hi"). All-null
     * arguments give null, which sendMessageEvent reports as an argument error. For customBody,
     * Json.parseToJsonElement throws a SerializationException (a subclass of
     * IllegalArgumentException) on malformed JSON, and jsonObject throws IllegalArgumentException
     * when the JSON is not an object; both reach the caller's catch.
     */
    private fun buildMessageEventBody(
        text: String?,
        imageUrl: String?,
        videoUrl: String?,
        audioUrl: String?,
        fileUrl: String?,
        vCardUrl: String?,
        customBody: String?,
        location: MessageLocationEvent.Location?,
        template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>?,
    ): PostConversationEventRequestBody? = text?.let { TextBody(it) }
        ?: imageUrl?.let { ImageBody(UrlObject(imageUrl)) }
        ?: videoUrl?.let { VideoBody(UrlObject(videoUrl)) }
        ?: audioUrl?.let { AudioBody(UrlObject(audioUrl)) }
        ?: fileUrl?.let { FileBody(UrlObject(fileUrl)) }
        ?: vCardUrl?.let { VCardBody(UrlObject(vCardUrl)) }
        ?: customBody?.let { CustomBody(Json.parseToJsonElement(it).jsonObject) }
        ?: location?.let { LocationBody(it) }
        ?: template?.let { TemplateBody(it) }

    /**
     * On success the callback receives the id from the ConversationCreate response; all parameters
     * are optional, so a null parameters object sends a request with every field null.
     */
    override fun createConversation(
        parameters: CreateConversationParameters?,
        callback: (Exception?, String?) -> Unit,
    ) {
        // getSessionUserOrError receives the caller's callback, and a null result ends the method
        // before anything is dispatched; every public method below starts with this same guard.
        store.getSessionUserOrError(callback) ?: return
        // Building the request can throw IllegalArgumentException, which is caught here so that it
        // reaches the caller through the callback instead of propagating out of this method.
        val request = try {
            CreateConversationRequest(
                name = parameters?.name,
                displayName = parameters?.displayName,
                imageUrl = parameters?.imageUrl,
                properties = parameters?.properties,
            )
        } catch (ex: IllegalArgumentException) {
            // The exception is wrapped in the package's own IllegalArgumentException type, keeping
            // the original as its cause.
            return invokeCallbackWithError(
                com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = ex),
                callback,
            )
        }
        // The callback runs once with either (null, id) or an error from invokeCallbackWithError,
        // never both.
        store.dispatch(Action(
            body = request,
            meta = ActionMeta(callback = { response ->
                if (response is ConversationCreate)
                    callback(null, response.id)
                else
                    invokeCallbackWithError(response, callback)
            })
        ))
    }

    /**
     * A single dispatch with no member lookup; only a ConversationDelete response counts as
     * success.
     */
    override fun deleteConversation(cid: String, callback: (Exception?) -> Unit) {
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = ConversationDeleteRequest(cid),
            meta = ActionMeta(callback = { response ->
                if (response is ConversationDelete)
                    callback(null)
                else
                    invokeCallbackWithError(response, callback)
            })
        ))
    }

    /**
     * Resolves the current user's member id in conversation cid first, because the delete request
     * needs that mid along with the event id.
     */
    override fun deleteEvent(id: Int, cid: String, callback: (Exception?) -> Unit) {
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetMyMemberRequest(cid),
            meta = ActionMeta(callback = { response ->
                if (response is GetMember) {
                    // The second dispatch is only issued once the lookup has returned GetMember,
                    // so the two requests always run in that order.
                    store.dispatch(Action(
                        body = DeleteConversationEventRequest(
                            eventId = id,
                            cid = cid,
                            mid = response.id,
                        ),
                        meta = ActionMeta(callback = {
                            if (it is DeleteConversationEvent)
                                callback(null)
                            else
                                invokeCallbackWithError(it, callback)
                        })
                    ))
                } else {
                    // A failed lookup is reported with the lookup response itself, and the delete
                    // is never attempted.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))
    }

    /**
     * Maps optional paging and filtering parameters onto one events request and returns a page of
     * converted events plus cursors for the neighbouring pages.
     */
    override fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters?,
        filterGroup: String,
        filterGroupVersion: Int,
        callback: (Exception?, EventsPage?) -> Unit,
    ) {
        // filterGroup and filterGroupVersion are required and passed through unchanged, unlike the
        // optional fields read from parameters.
        store.getSessionUserOrError(callback) ?: return
        // eventFilter is joined with commas, so ["message", "custom"] becomes "message,custom",
        // and a null filter sends no event type. excludeDeletedEvents is the negation of
        // includeDeletedEvents with null treated as false: null parameters give true,
        // includeDeletedEvents = true gives false.
        store.dispatch(Action(
            body = GetConversationEventsRequest(
                cid = cid,
                order = parameters?.order,
                pageSize = parameters?.pageSize,
                cursor = parameters?.cursor,
                filterGroup = filterGroup,
                filterGroupVersion = filterGroupVersion,
                eventType = parameters?.eventFilter?.joinToString(","),
                excludeDeletedEvents = !(parameters?.includeDeletedEvents ?: false),
                startId = parameters?.startId,
            ),
            meta = ActionMeta(callback = { response ->
                if (response is GetConversationEvents) {
                    // Cursors are read from the hrefs of the prev and next links; a missing link
                    // gives a null cursor, which marks the first or last page.
                    callback(null, EventsPage(
                        events = response._embedded.events.map {
                            // Each raw event is converted with the requested cid, so every
                            // returned event is tied to the conversation that was queried.
                            it.toConversationEvent(cid)
                        },
                        prevCursor = response._links.prev?.href?.getCursor(),
                        nextCursor = response._links.next?.href?.getCursor(),
                    ))
                } else {
                    // Any response other than GetConversationEvents, including an error response,
                    // ends here with no page.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))

    }

    /**
     * Fetches one member by explicit mid, unlike the methods that resolve the current user's own
     * member.
     */
    override fun getConversationMember(
        cid: String,
        mid: String,
        callback: (Exception?, Member?) -> Unit,
    ) {
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetConversationMemberRequest(
                cid = cid,
                mid = mid,
            ),
            meta = ActionMeta(callback = { response ->
                if (response is GetMember) {
                    // user is null when the response has no _embedded section or no embedded user;
                    // the other fields are copied straight from the response.
                    callback(null, Member(
                        id = response.id,
                        state = response.state,
                        user = response._embedded?.user?.toUser(),
                        channel = response.channel,
                        timestamp = response.timestamp,
                    ))
                } else {
                    // No Member is built on failure; the callback only receives the error.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))
    }

    /**
     * Same paging shape as getConversationEvents: order, pageSize and cursor are optional, and
     * null parameters send all three as null.
     */
    override fun getConversationMembers(
        cid: String,
        parameters: GetConversationMembersParameters?,
        callback: (Exception?, MembersPage?) -> Unit,
    ) {
        // The session user is only checked here, not used in the request.
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetConversationMembersRequest(
                cid = cid,
                order = parameters?.order,
                pageSize = parameters?.pageSize,
                cursor = parameters?.cursor,
            ),
            meta = ActionMeta(callback = { response ->
                if (response is GetConversationMembers) {
                    // Each embedded member is wrapped with the Member constructor, and prev and
                    // next cursors come from the response links, null when the link is absent.
                    callback(
                        null,
                        MembersPage(
                            members = response._embedded.members.map { Member(it) },
                            prevCursor = response._links.prev?.href?.getCursor(),
                            nextCursor = response._links.next?.href?.getCursor(),
                        ),
                    )
                } else {
                    // On failure the callback gets no page.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))
    }

    /**
     * Lists conversations of the session user only: the uid in the request comes from the session,
     * not from the parameters.
     */
    override fun getConversations(
        parameters: GetConversationsParameters?,
        callback: (Exception?, ConversationsPage?) -> Unit,
    ) {
        // Unlike most methods, the session user returned here is kept because its id is needed for
        // the request.
        val sessionUser = store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetUserConversationsRequest(
                uid = sessionUser.id,
                order = parameters?.order,
                pageSize = parameters?.pageSize,
                cursor = parameters?.cursor,
                includeCustomData = parameters?.includeCustomData,
                orderBy = parameters?.orderBy,
            ),
            meta = ActionMeta(callback = { response ->
                if (response is GetUserConversations) {
                    // Each embedded conversation is wrapped with the Conversation constructor;
                    // cursors are derived the same way as for events and members.
                    callback(
                        null,
                        ConversationsPage(
                            conversations = response._embedded.conversations.map {
                                Conversation(it)
                            },
                            prevCursor = response._links.prev?.href?.getCursor(),
                            nextCursor = response._links.next?.href?.getCursor(),
                        ),
                    )
                } else {
                    // Any other response, including an error response, is reported without a page.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))
    }

    /**
     * Invites by username in one dispatch; on success the callback receives the id from the
     * ConversationInvite response.
     */
    override fun inviteToConversation(
        cid: String,
        username: String,
        callback: (Exception?, String?) -> Unit,
    ) {
        // Only checks for a session; the inviter is not put into the request here.
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = ConversationInviteRequest(
                cid = cid,
                username = username,
            ),
            meta = ActionMeta(callback = { response ->
                if (response is ConversationInvite)
                    callback(null, response.id)
                else
                    invokeCallbackWithError(response, callback)
            })
        ))
    }

    /**
     * Joins as the session user, sending both its id and its name; on success the callback
     * receives the id from the ConversationJoin response.
     */
    override fun joinConversation(cid: String, callback: (Exception?, String?) -> Unit) {
        // The session user is kept because its id and name both go into the join request.
        val sessionUser = store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = ConversationJoinRequest(
                cid = cid,
                userId = sessionUser.id,
                username = sessionUser.name,
            ),
            meta = ActionMeta(callback = { response ->
                if (response is ConversationJoin)
                    callback(null, response.id)
                else
                    invokeCallbackWithError(response, callback)
            })
        ))
    }

    /**
     * Leaving is done by kicking the current user's own member, so the member id must be resolved
     * first with GetMyMemberRequest.
     */
    override fun leaveConversation(cid: String, callback: (Exception?) -> Unit) {
        store.getSessionUserOrError(callback) ?: return
        // The lookup and the kick are two separate dispatches; if the lookup fails the kick is
        // never sent.
        store.dispatch(Action(
            body = GetMyMemberRequest(cid = cid),
            meta = ActionMeta(callback = { getResponse ->
                if (getResponse is GetMember) {
                    // Success is recognised by a MemberLeft response to the kick request, not by a
                    // response named after the kick.
                    store.dispatch(Action(
                        body = MemberKickRequest(
                            cid = cid,
                            mid = getResponse.id,
                        ),
                        meta = ActionMeta(callback = { response ->
                            if (response is MemberLeft)
                                callback(null)
                            else
                                invokeCallbackWithError(response, callback)
                        })
                    ))
                } else {
                    // Reports the lookup response, so the caller sees why the member could not be
                    // resolved.
                    invokeCallbackWithError(getResponse, callback)
                }
            })
        ))
    }

    /**
     * Posts a CUSTOM event whose JSON content comes from customData and whose jsonType is the
     * caller's eventType; on success the callback receives the event timestamp.
     */
    override fun sendCustomEvent(
        cid: String,
        eventType: String,
        customData: String,
        callback: (Exception?, String?) -> Unit,
    ) {
        // customData is only parsed after the member lookup returns, so malformed JSON is reported
        // after that round trip rather than before anything is dispatched.
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetMyMemberRequest(cid = cid),
            meta = ActionMeta(callback = { response ->
                if (response is GetMember) {
                    // customData must parse to a JSON object: malformed text or a non-object value
                    // such as an array throws IllegalArgumentException, which is caught here.
                    val body = try {
                        CSConversationEventJsonBody(Json.parseToJsonElement(customData).jsonObject)
                    } catch (ex: IllegalArgumentException) {
                        // return@ActionMeta leaves only the lookup callback, so no event is posted
                        // after a parse failure.
                        return@ActionMeta invokeCallbackWithError(
                            com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = ex),
                            callback,
                        )
                    }
                    // The caller's eventType goes out as this post's own jsonType; the shared
                    // CUSTOM type is left unchanged.
                    val type = CUSTOM
                    // The member id from the lookup becomes the sender, so the event is posted as
                    // the current user's member.
                    store.dispatch(Action(
                        body = PostConversationEventRequest(
                            cid = cid,
                            from = response.id,
                            type = type,
                            body = body,
                            jsonType = eventType,
                        ),
                        meta = ActionMeta(callback = {
                            if (it is PostConversationEvent)
                                callback(null, it.timestamp)
                            else
                                invokeCallbackWithError(it, callback)
                        })
                    ))
                } else {
                    // A failed lookup is reported and customData is never parsed.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))
    }

    /**
     * Same flow as sendCustomEvent, but posted as EPHEMERAL with no jsonType.
     */
    override fun sendEphemeralEvent(
        cid: String,
        customData: String,
        callback: (Exception?, String?) -> Unit,
    ) {
        // The session guard runs before the lookup, so a call without a session sends nothing at
        // all.
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetMyMemberRequest(cid = cid),
            meta = ActionMeta(callback = { response ->
                if (response is GetMember) {
                    // customData must be a JSON object, checked only after the member has been
                    // resolved.
                    val body = try {
                        CSConversationEventJsonBody(Json.parseToJsonElement(customData).jsonObject)
                    } catch (ex: IllegalArgumentException) {
                        // The error goes to the callback and the lookup callback returns without
                        // posting.
                        return@ActionMeta invokeCallbackWithError(
                            com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = ex),
                            callback,
                        )
                    }
                    // The success result is the timestamp from the PostConversationEvent response.
                    store.dispatch(Action(
                        body = PostConversationEventRequest(
                            cid = cid,
                            from = response.id,
                            type = EPHEMERAL,
                            body = body,
                        ),
                        meta = ActionMeta(callback = {
                            if (it is PostConversationEvent)
                                callback(null, it.timestamp)
                            else
                                invokeCallbackWithError(it, callback)
                        })
                    ))
                } else {
                    // Reports the failed member lookup; no event is posted.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))
    }

    /**
     * Exactly one message body is sent, chosen by buildMessageEventBody's priority order;
     * supplying several content arguments sends only the first non-null one.
     */
    override fun sendMessageEvent(
        cid: String,
        text: String?,
        imageUrl: String?,
        videoUrl: String?,
        audioUrl: String?,
        fileUrl: String?,
        vCardUrl: String?,
        customBody: String?,
        location: MessageLocationEvent.Location?,
        template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>?,
        callback: (Exception?, String?) -> Unit,
    ) {
        // Body building, including JSON parsing of customBody, happens only after the member
        // lookup succeeds.
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetMyMemberRequest(cid = cid),
            meta = ActionMeta(callback = { response ->
                if (response is GetMember) {
                    // Parse errors from customBody surface here as IllegalArgumentException and
                    // are reported through the callback.
                    val body = try {
                        buildMessageEventBody(
                            text = text,
                            imageUrl = imageUrl,
                            videoUrl = videoUrl,
                            audioUrl = audioUrl,
                            fileUrl = fileUrl,
                            vCardUrl = vCardUrl,
                            customBody = customBody,
                            location = location,
                            template = template,
                        )
                    } catch (ex: IllegalArgumentException) {
                        // Wraps the parse failure with its cause, then leaves the lookup callback
                        // without posting.
                        return@ActionMeta invokeCallbackWithError(
                            com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = ex),
                            callback,
                        )
                    }
                    // null means every content argument was null, so there is nothing to send.
                    if (body == null) {
                        return@ActionMeta invokeCallbackWithError(
                            com.solvidor.clientcore.core.api.errors.IllegalArgumentException(
                                "At least one between text, imageUrl, videoUrl, audioUrl, fileUrl, vCardUrl or customBody must be provided.",
                            ),
                            callback,
                        )
                    }

                    // Posted as MESSAGE from the resolved member; success yields the event
                    // timestamp.
                    store.dispatch(Action(
                        body = PostConversationEventRequest(
                            cid = cid,
                            from = response.id,
                            type = MESSAGE,
                            body = body,
                        ),
                        meta = ActionMeta(callback = {
                            if (it is PostConversationEvent)
                                callback(null, it.timestamp)
                            else
                                invokeCallbackWithError(it, callback)
                        })
                    ))
                } else {
                    // A failed member lookup ends the call here and the body is never built.
                    invokeCallbackWithError(response, callback)
                }
            })
        ))
    }

    /**
     * Marks event id as seen by posting a MESSAGE_SEEN event from the current member that refers
     * to it; on success the callback receives the new event's timestamp.
     */
    override fun sendMessageSeenEvent(
        id: Int,
        cid: String,
        callback: (Exception?, String?) -> Unit,
    ) {
        // Same guard and two-step lookup-then-post flow as the delivery acknowledgement in init,
        // but here the caller is told the outcome.
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(Action(
            body = GetMyMemberRequest(cid = cid),
            meta = ActionMeta(callback = { response ->
                if (response is GetMember)
                    store.dispatch(Action(
                        body = PostConversationEventRequest(
                            cid = cid,
                            from = response.id,
                            type = MESSAGE_SEEN,
                            body = UpdateEventStateRequestBody(eventId = id),
                        ),
                        meta = ActionMeta(callback = {
                            if (it is PostConversationEvent)
                                callback(null, it.timestamp)
                            else
                                invokeCallbackWithError(it, callback)
                        }),
                    ))
                else
                    invokeCallbackWithError(response, callback)
            }))
        )
    }

    /**
     * parameters is required here, unlike createConversation, and each of its fields is copied
     * into the request.
     */
    override fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (Exception?, Conversation?) -> Unit,
    ) {
        // The request is built only after the session check succeeds.
        store.getSessionUserOrError(callback) ?: return
        // Building the request can throw IllegalArgumentException, which is turned into the
        // package's error type instead of being thrown to the caller.
        val request = try {
            UpdateConversationRequest(
                cid = conversationId,
                name = parameters.name,
                displayName = parameters.displayName,
                imageUrl = parameters.imageUrl,
                properties = parameters.properties,
            )
        } catch (ex: IllegalArgumentException) {
            // Returns from the method, so nothing is dispatched after an invalid request.
            return invokeCallbackWithError(
                com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = ex),
                callback,
            )
        }
        // Success is a GetConversation response, which is wrapped as the updated Conversation for
        // the caller.
        store.dispatch(Action(
            body = request,
            meta = ActionMeta(callback = { response ->
                if (response is GetConversation)
                    callback(null, Conversation(response))
                else
                    invokeCallbackWithError(response, callback)
            })
        ))
    }
}
