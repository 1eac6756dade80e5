/*
 * Implements the voice call operations on a redux-style Store. Each public operation reads invite
 * or call state from the reducers and checks that the member state allows the action. It then
 * dispatches request actions whose ActionMeta callbacks report the result to the caller's
 * callback. The init block sets up two inbound paths: EventAPI events are mapped to a call id and
 * passed to the single VoiceClientListener, and store subscriptions on the session, invite, call
 * and media-event reducers handle the rest. Call state is keyed by leg id, and
 * conversationIdToCallId links conversations back to that key. Some operations chain two requests
 * or install short-lived subscriptions held in a Ref so the subscriber can remove itself.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.AudioSayRequest
import com.solvidor.clientcore.core.actions.DeleteKnockerRequest
import com.solvidor.clientcore.core.actions.DisableEarmuff
import com.solvidor.clientcore.core.actions.DisableNoiseSuppression
import com.solvidor.clientcore.core.actions.EnableEarmuff
import com.solvidor.clientcore.core.actions.EnableNoiseSuppression
import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationLegsRequest
import com.solvidor.clientcore.core.actions.GetConversationRequest
import com.solvidor.clientcore.core.actions.GetLeg
import com.solvidor.clientcore.core.actions.GetLegRequest
import com.solvidor.clientcore.core.actions.GetMyMemberRequest
import com.solvidor.clientcore.core.actions.LegDTMFRequest
import com.solvidor.clientcore.core.actions.LegEarmuffDisableRequest
import com.solvidor.clientcore.core.actions.LegEarmuffEnableRequest
import com.solvidor.clientcore.core.actions.MediaDisable
import com.solvidor.clientcore.core.actions.MemberJoinRequest
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.Mute
import com.solvidor.clientcore.core.actions.RTCHangup
import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.actions.Unmute
import com.solvidor.clientcore.core.api.errors.InvalidCallAction
import com.solvidor.clientcore.core.api.errors.NoCallFound
import com.solvidor.clientcore.core.api.errors.NoCallMediaFound
import com.solvidor.clientcore.core.api.errors.NoInviteFound
import com.solvidor.clientcore.core.api.errors.NoLegFound
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage
import com.solvidor.clientcore.core.conversation.CallCompleteReason
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.call.Call
import com.solvidor.clientcore.core.reducers.call.CallConnectivityState
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CoreMemberState
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.core.reducers.call.MediaEventReducer
import com.solvidor.clientcore.core.reducers.cleanupReducers
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.getSessionUserOrError

import kotlin.jvm.internal.Ref

/**
 * Every event handler and store subscription is registered during construction. Forwarding
 * therefore starts before setVoiceListener is called, and anything that arrives while the listener
 * is null is dropped rather than queued.
 */
internal class VoiceAPIImpl(
    internal val store: Store,
    events: EventAPI,
    loggerAdapter: LoggerAdapter,
) : VoiceAPI {
    /**
     * Logger scoped to the voice API topic; invokeListener uses it to report conversations that
     * cannot be mapped to a call.
     */
    internal val logger: TopicLoggerAdapter = loggerAdapter.withTopic(Topic.Api.Voice)
    /**
     * Single listener slot that setVoiceListener replaces; every forwarded event goes through
     * invokeListener, which reads it at delivery time.
     */
    internal var listener: VoiceClientListener? = null

    init {
        // Each handler turns an inbound event into a listener callback through invokeListener,
        // which works out the call id the listener receives.
        events.onEvent(object: EventListener {
            // The listener gets both the leg id and the conversation id; the call id is resolved
            // from the conversation.
            override fun onRTCTransfer(conversationId: String, legId: String) {
                invokeListener(
                    conversationId,
                    block = rtcTransferListener(legId, conversationId),
                )
            }

            // Works out a hangup reason, notifies the listener only if a call exists for
            // fromUserId, and then always cleans up the reducers.
            override fun onRTCHangup(
                conversationId: String,
                fromUserId: String?,
                rtcHangup: RTCHangup,
            ) {
                // Starting reason taken from the hangup code. For example, RingTimeout and
                // LocalCancel both give mediaTimeout, and any code not listed gives localHangup.
                // It is a var because the member-state check below may replace it.
                var hangupReason = when(rtcHangup.reason.code) {
                    CallCompleteReason.LocalHangup -> HangupReason.localHangup
                    CallCompleteReason.RemoteHangup -> HangupReason.remoteHangup
                    CallCompleteReason.LocalCancel -> HangupReason.mediaTimeout
                    CallCompleteReason.RingTimeout -> HangupReason.mediaTimeout
                    else -> HangupReason.localHangup
                }
                // fromUserId is used as a key into the calls map, which is keyed by leg id. A null
                // fromUserId yields no call, so the listener is skipped but cleanup below still
                // runs.
                val call = fromUserId?.let {
                    getCallStateByLeg(it)
                }

                if (call != null) {
                    // The reason is recomputed from the member state only when memberState carries
                    // no requestId; otherwise the code-based reason from above is kept.
                    if (call.memberState.requestId == null) {
                        // An unresolved state, or a resolved state other than Left, gives
                        // remoteHangup. A resolved Left is mapped by its reasonCode:
                        // "remote_rejected" gives remoteReject, and "local_cancel", "ring_timer"
                        // and "remote_no_answer" give remoteNoAnswerTimeout.
                        hangupReason = when(call.memberState.let { if (it is StateTransition.Resolved) it.value else null }) {
                            is CoreMemberState.Left -> {
                                // The value is cast again to read reasonCode. This branch is
                                // reached only when the resolved value matched Left.
                                when((call.memberState.value as CoreMemberState.Left).reasonCode) {
                                    "local_cancel" -> HangupReason.remoteNoAnswerTimeout
                                    "remote_rejected" -> HangupReason.remoteReject
                                    "ring_timer" -> HangupReason.remoteNoAnswerTimeout
                                    "remote_no_answer" -> HangupReason.remoteNoAnswerTimeout
                                    else -> HangupReason.remoteHangup
                                }
                            }
                            else -> {
                                HangupReason.remoteHangup
                            }
                        }
                    }

                    // The listener hears about a hangup only for a call known to CallReducer.
                    invokeListener(
                        conversationId,
                        block = rtcHangupListener(rtcHangup, hangupReason),
                    )
                }
                // Runs whether or not a call was found or a listener is set, and passes fromUserId
                // even when it is null.
                cleanupReducers(store, fromUserId, conversationId)
            }

            // Forwards the mute flag together with the leg id the event names, which may differ
            // from the resolved call id.
            override fun onAudioMuteUpdate(conversationId: String, legId: String, isMuted: Boolean) {
                invokeListener(
                    conversationId,
                    block = audioMuteUpdateListener(legId, isMuted),
                )
            }

            // Same forwarding pattern as mute, for the earmuff flag.
            override fun onAudioEarmuffUpdate(
                conversationId: String,
                legId: String,
                isEarmuffed: Boolean,
            ) {
                invokeListener(
                    conversationId,
                    block = audioEarmuffUpdateListener(legId, isEarmuffed),
                )
            }

            // A null sender is passed to the listener as an empty string.
            override fun onAudioDTMFUpdate(conversationId: String, fromUserId: String?, digits: String) {
                invokeListener(
                    conversationId,
                    block = audioDtmfUpdateListener(fromUserId ?: "", digits),
                )
            }

            // Forwards leg status only for events that carry a conversation id and did not come
            // from the session user.
            override fun onLegStatusUpdate(
                conversationId: String?,
                legId: String,
                fromUserId: String,
                status: String,
            ) {
                // A null conversation id drops the update. isFromMe compares fromUserId with the
                // session user's id, so the listener hears only about other users' legs.
                conversationId?.let {
                    if (!isFromMe(fromUserId)) {
                        // legId is passed as fromUserId so invokeListener can fall back to that
                        // leg when the conversation is not mapped to a call.
                        invokeListener(
                            conversationId = conversationId,
                            fromUserId = legId,
                            block = legStatusUpdateListener(legId, status),
                        )
                    }
                }
            }
        })
        // Each subscription factory gets its own new holder (a Ref or a map), so the subscriptions
        // keep separate state and share only the store.
        store.subscribe(SessionReducer::class) {
            StoredSubscription(sessionSubscription(this, Ref.ObjectRef()))
        }
        store.subscribe(InviteReducer::class) {
            StoredSubscription(inviteSubscription(this, mutableMapOf()))
        }
        // Two independent CallReducer subscriptions are registered. Each gets its own map, so the
        // JWT-related tracking and the call tracking do not see each other's entries.
        store.subscribe(CallReducer::class) {
            StoredSubscription(jwtSubscription(this, mutableMapOf()))
        }

        store.subscribe(CallReducer::class) {
            StoredSubscription(callSubscription(this, mutableMapOf()))
        }
        // Media events are reported through a subscription that is given this instance.
        store.subscribe(MediaEventReducer::class) {
            StoredSubscription(ReportLastMediaEvent(this))
        }
    }

    /**
     * Answers an invite by dispatching a join for the invited member. AnswerCallInviteHandler
     * reports the result and is given the invite, this instance and the call id.
     */
    override fun answerCall(
        callId: String,
        callback: (error: Exception?) -> Unit,
    ) {
        // Invites are keyed by the call id the caller passes in; an unknown id fails at once with
        // NoInviteFound.
        val invite = store.getState(InviteReducer::class).invites[callId]
        if (invite == null) {
            invokeCallbackWithError(NoInviteFound(), callback)
            return
        }

        // The invite is refused while a member-state change is pending, or once the member is
        // already Joined or Left. Only a resolved state of another kind can proceed.
        if (
            invite.memberState is StateTransition.Pending ||
            invite.memberState.value is CoreMemberState.Joined ||
            invite.memberState.value is CoreMemberState.Left
        ) {
            invokeCallbackWithError(InvalidCallAction(), callback)
            return
        }

        // entityId ties the join request to the call id; the callback fires when the request
        // finishes.
        store.dispatch(
            Action(
                MemberJoinRequest(invite.conversationId, invite.memberId),
                ActionMeta(
                    entityId = callId,
                    callback = AnswerCallInviteHandler(callback, invite, this@VoiceAPIImpl, callId),
                ),
            )
        )
    }

    /**
     * Dispatches a local DisableEarmuff first and then the server request. Only the second
     * dispatch carries the caller's callback, so local state changes before the server answers.
     */
    override fun disableEarmuff(callId: String, callback: (error: Exception?) -> Unit) {
        dispatchCallAction(callId) { conversationId, memberId ->
            store.dispatch(
                Action(DisableEarmuff(callId)),
            )
            store.dispatch(
                Action(
                    LegEarmuffDisableRequest(
                        conversationId = conversationId,
                        legId = callId,
                        memberId = memberId,
                    ),
                    ActionMeta(
                        entityId = callId,
                        callback = DisableEarmuffCallback(callback),
                    ),
                )
            )
        }?.let {
            // dispatchCallAction returns an error only when the action did not run. In that case
            // the callback fails at once; otherwise it waits for the request callback.
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * Needs a Joined member like the other call actions but ignores its ids. A single action
     * carries the callback.
     */
    override fun disableNoiseSuppression(callId: String, callback: (error: Exception?) -> Unit) {
        dispatchCallAction(callId) { _, _ ->
            store.dispatch(
                Action(
                    DisableNoiseSuppression(callId),
                    ActionMeta(
                        entityId = callId,
                        callback = DisableNoiseSuppressionCallback(callback),
                    ),
                )
            )
        }?.let {
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * Mirror of disableEarmuff: a local EnableEarmuff action, then the server request that reports
     * to the callback.
     */
    override fun enableEarmuff(callId: String, callback: (error: Exception?) -> Unit) {
        dispatchCallAction(callId) { conversationId, memberId ->
            store.dispatch(
                Action(EnableEarmuff(callId)),
            )
            store.dispatch(
                Action(
                    LegEarmuffEnableRequest(
                        conversationId = conversationId,
                        legId = callId,
                        memberId = memberId,
                    ),
                    ActionMeta(
                        entityId = callId,
                        callback = EnableEarmuffCallback(callback),
                    ),
                )
            )
        }?.let {
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * Mirror of disableNoiseSuppression, dispatching EnableNoiseSuppression with its own callback
     * wrapper.
     */
    override fun enableNoiseSuppression(callId: String, callback: (error: Exception?) -> Unit) {
        dispatchCallAction(callId) { _, _ ->
            store.dispatch(
                Action(
                    EnableNoiseSuppression(callId),
                    ActionMeta(
                        entityId = callId,
                        callback = EnableNoiseSuppressionCallback(callback),
                    ),
                )
            )
        }?.let {
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * Two chained requests. The conversation is fetched first to get its media_state, and then a
     * page of its legs is fetched. The result is delivered by CallLegsPageCallback.
     */
    override fun getCallLegs(
        callId: String,
        parameters: GetCallLegsParameters?,
        callback: (error: Exception?, page: LegsPage?) -> Unit,
    ) {
        // When there is no session user the method returns here; getSessionUserOrError is handed
        // the callback for that case.
        store.getSessionUserOrError(callback) ?: return
        val call = store.getState(CallReducer::class).calls[callId]
        // Only a call whose member is Joined has the conversation id needed for the requests. Any
        // other state, or an unknown call, gives NoCallFound.
        if (call != null && (call.memberState.value as? CoreMemberState.Joined) != null) {
            val member = call.memberState.value as CoreMemberState.Joined
            store.dispatch(
                Action(
                    GetConversationRequest(
                        cid = member.cid,
                    ),
                    ActionMeta(
                        callback = { response ->
                            if (response is GetConversation) {
                                // The legs page is built together with this media state. A
                                // conversation without one ends the chain with NoCallMediaFound.
                                val mediaState = response.media_state
                                if (mediaState == null) {
                                    invokeCallbackWithError(NoCallMediaFound(), callback)
                                } else {
                                    // Null parameters send null order, page size and cursor. Any
                                    // of these can also be null one by one.
                                    store.dispatch(
                                        Action(
                                            GetConversationLegsRequest(
                                                member.cid,
                                                parameters?.order,
                                                parameters?.pageSize,
                                                parameters?.cursor,
                                            ),
                                            ActionMeta(
                                                callback = CallLegsPageCallback(callback, mediaState),
                                            ),
                                        )
                                    )
                                }
                            } else {
                                // Any response other than GetConversation is passed on as the
                                // error.
                                invokeCallbackWithError(response, callback)
                            }
                        },
                    ),
                )
            )
        } else {
            invokeCallbackWithError(NoCallFound(), callback)
        }
    }

    /**
     * Needs only a session. The leg id is not checked against local call state, so legs of calls
     * this client never tracked can be fetched.
     */
    override fun getLeg(legId: String, callback: (error: Exception?, leg: Leg?) -> Unit) {
        store.getSessionUserOrError(callback) ?: return
        store.dispatch(
            Action(
                GetLegRequest(
                    legId = legId,
                ),
                ActionMeta(
                    callback = GetLegCallback(callback),
                ),
            )
        )
    }

    /**
     * Same as the four-argument hangup, with no reason text or code.
     */
    override fun hangupCall(callId: String, callback: (error: Exception?) -> Unit) {
        hangupCall(callId,null, null, callback)
    }

    /**
     * Ends the call according to its member state: a Joined member is kicked, and a Knocking
     * member's knock is deleted.
     */
    override fun hangupCall(callId: String, reason: String?, reasonCode: String?, callback: (error: Exception?) -> Unit) {
        val call = store.getState(CallReducer::class).calls[callId]
        if (call == null) {
            invokeCallbackWithError(NoCallFound(), callback)
            return
        }
        // MediaDisable is dispatched before the member state is examined. Local media is therefore
        // stopped even when the state then leads to InvalidCallAction.
        store.dispatch(
            Action(MediaDisable(callId))
        )
        // For example, a Knocking member sends DeleteKnockerRequest with its own id. A Left
        // member, or a state with no value, falls to InvalidCallAction.
        when (val memberState = call.memberState.value) {
            is CoreMemberState.Joined -> {
                store.dispatch(
                    Action(
                        MemberKickRequest(
                            cid = memberState.cid,
                            mid = memberState.mid,
                            reasonText = reason,
                            reasonCode = reasonCode,
                        ),
                        ActionMeta(
                            entityId = callId,
                            callback = HangupMemberKickRequestCallback(callback),
                        ),
                    )
                )
            }

            is CoreMemberState.Knocking -> {
                store.dispatch(
                    Action(
                        DeleteKnockerRequest(
                            knockingId = memberState.id,
                        ),
                        ActionMeta(
                            entityId = callId,
                            callback = HangupDeleteKnockerRequestCallback(callback),
                        ),
                    )
                )
            }

            else -> {
                invokeCallbackWithError(InvalidCallAction(), callback)
            }
        }
    }

    /**
     * MuteCallback is given the conversation, leg and member ids along with this instance, so it
     * can act further once the Mute action completes.
     */
    override fun mute(callId: String, callback: (error: Exception?) -> Unit) {
        dispatchCallAction(callId) { conversationId, memberId ->
            store.dispatch(
                Action(
                    Mute(callId),
                    ActionMeta(
                        entityId = callId,
                        callback = MuteCallback(callback, this, conversationId, callId, memberId),
                    ),
                )
            )
        }?.let {
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * Declines an invite by kicking the invited member with a fixed reason text and code. It uses
     * the same guard as answerCall, so pending, Joined and Left invites are refused.
     */
    override fun rejectCall(callId: String, callback: (error: Exception?) -> Unit) {
        val invite = store.getState(InviteReducer::class).invites[callId]
        if (invite == null) {
            invokeCallbackWithError(NoInviteFound(), callback)
            return
        }

        if (
            invite.memberState is StateTransition.Pending ||
            invite.memberState.value is CoreMemberState.Joined || invite.memberState.value is CoreMemberState.Left
        ) {
            invokeCallbackWithError(InvalidCallAction(), callback)
            return
        }

        store.dispatch(
            Action(
                MemberKickRequest(
                    cid = invite.conversationId,
                    mid = invite.memberId,
                    reasonText = "call-rejected-by-callee",
                    reasonCode = "REMOTE_REJECT",
                ),
                ActionMeta(
                    entityId = callId,
                    callback = RejectMemberKickRequestCallback(callback),
                ),
            )
        )
    }

    /**
     * Sends text-to-speech into the call as the joined member. Every playback option is passed
     * through unchanged in AudioSayRequest.
     */
    override fun say(
        callId: String,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        callback: (error: Exception?) -> Unit,
    ) {
        dispatchCallAction(callId) { conversationId, memberId ->
            store.dispatch(
                Action(
                    AudioSayRequest(
                        cid = conversationId,
                        mid = memberId,
                        text = text,
                        level = level,
                        loop = loop,
                        queue = queue,
                        voiceName = voiceName,
                        ssml = ssml,
                    ),
                    ActionMeta(
                        entityId = callId,
                        callback = AudioSayRequestCallback(callback),
                    ),
                )
            )
        }?.let {
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * A local DisableEarmuff, without a callback, is dispatched before the DTMF request. Sending
     * digits therefore always clears the local earmuff state.
     */
    override fun sendDTMF(callId: String, digits: String, callback: (error: Exception?) -> Unit) {
        dispatchCallAction(callId) { cid, mid ->
            store.dispatch(Action(DisableEarmuff(callId)))
            store.dispatch(
                Action(
                    LegDTMFRequest(
                        conversationId = cid,
                        legId = callId,
                        memberId = mid,
                        digits = digits,
                    ),
                    ActionMeta(
                        entityId = callId,
                        callback = LegDTMFRequestCallback(callback),
                    ),
                )
            )
        }?.let {
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * Same as the two-argument form, with no custom data.
     */
    override fun serverCall(callback: (error: Exception?, conversationId: String?) -> Unit) {
        serverCall(null, callback)
    }

    /**
     * Asks for an outbound call for the session user's name, with customData passed as the call
     * context.
     */
    override fun serverCall(customData: Map<String, *>?, callback: (error: Exception?, conversationId: String?) -> Unit) {
        val sessionUser = store.getSessionUserOrError(callback) ?: return
        store.dispatch(
            Action(
                SetupOutboundCall(
                    user = sessionUser.name,
                    context = customData,
                ),
                ActionMeta(
                    callback = { response ->
                        if (response is String) {
                            // Wait for the call state of the new leg before reporting back
                            val subRef = Ref.ObjectRef<() -> Unit>()
                            // A String response is handed to ServerCallMediaWatcherFactory, which
                            // receives subRef so it can unsubscribe itself. The caller's callback
                            // is invoked from that watcher rather than here.
                            subRef.element = store.subscribe(CallReducer::class,
                                ServerCallMediaWatcherFactory(this, response, subRef, callback)
                            )
                        } else {
                            // A response that is not a String is passed on as the error.
                            invokeCallbackWithError(response, callback)
                        }
                    },
                ),
            )
        )
    }

    override fun unmute(callId: String, callback: (error: Exception?) -> Unit) {
        dispatchCallAction(callId) { conversationId, memberId ->
            store.dispatch(
                Action(
                    Unmute(callId),
                    ActionMeta(
                        entityId = callId,
                        callback = UnmuteCallback(callback, this, conversationId, callId, memberId),
                    ),
                )
            )
        }?.let {
            invokeCallbackWithError(it, callback)
        }
    }

    /**
     * The watcher is subscribed first and given subRef so it can remove itself. It is then in
     * place before the CallReconnect dispatched below changes call state.
     */
    override fun reconnectCall(callId: String, callback: (error: Exception?) -> Unit) {
        val subRef = Ref.ObjectRef<() -> Unit>()
        subRef.element = store.subscribe(CallReducer::class) {
            StoredSubscription(
                ReconnectCallStartedWatcher(
                    this,
                    callId,
                    subRef,
                    callback,
                )
            )
        }
        store.getSessionUserOrError(callback) ?: return
        val call = store.getState(CallReducer::class).calls[callId]
        // With a Joined member known locally, CallReconnect is dispatched at once. Otherwise the
        // leg and member details are fetched from the server first.
        if (call != null && (call.memberState.value as? CoreMemberState.Joined) != null) {
            val member = call.memberState.value as CoreMemberState.Joined
            store.dispatch(
                Action(
                    CallReconnect(
                        callId = callId,
                        from = member.mid,
                        conversationId = member.cid,
                    )
                )
            )
        } else {
            getCallDetailsAndDispatchCallReconnect(callId, callback)
        }
    }

    override fun setVoiceListener(listener: VoiceClientListener?) {
        this.listener = listener
    }

    /**
     * Two-step lookup: conversation id to call id through conversationIdToCallId, then call id to
     * Call through the calls map.
     */
    private fun getCallStateByConversation(conversationId: String): Call? {
        val callId = store.getState(CallReducer::class).conversationIdToCallId[conversationId]
        return callId?.let {
            getCallStateByLeg(it)
        }
    }

    /**
     * Resolves which call id the listener should receive, then runs block on the listener with it.
     * Nothing happens when no listener is set.
     */
    private fun invokeListener(
        conversationId: String,
        fromUserId: String? = null,
        block: VoiceClientListener.(String) -> Unit,
    ) {
        listener?.let { listener ->
            // Fall back to the given leg if it has a call, then to the conversation's call
            val callId = getLegIdByConversation(conversationId) ?: run {
                fromUserId?.takeIf {
                    getCallStateByLeg(it) != null
                }
                    ?: getCallStateByConversation(conversationId)?.id
            }

            if (callId == null) {
                // An event that cannot be tied to a call is logged and not delivered.
                logger.e("Call Id for Conversation Id: $conversationId was not found")
            } else listener.block(callId)
        }
    }

    private fun getLegIdByConversation(cid: String): String? {
        return store
            .getState(CallReducer::class)
            .conversationIdToCallId
            .get(cid)
    }

    /**
     * Calls are keyed by leg id, so the call ids used across this API are leg ids.
     */
    private fun getCallStateByLeg(legId: String): Call? {
        return store.getState(CallReducer::class).calls[legId]
    }

    /**
     * Reads the user from the session status. A session with no user compares as not equal, so the
     * event counts as not from this client.
     */
    private fun isFromMe(userId: String): Boolean {
        return (store.getState(SessionReducer::class)
            .sessionStatus
            .value as SessionStatus)
            .user
            ?.id == userId
    }

    /**
     * Reconnect path when the call is not Joined locally. It fetches the leg, then this user's
     * member in the leg's conversation, and ReconnectCallDetailsCallback carries on with the leg
     * response.
     */
    private fun getCallDetailsAndDispatchCallReconnect(callId: String, callback: (error: Exception?) -> Unit) {
        store.dispatch(
            Action(
                GetLegRequest(
                    legId = callId,
                ),
                ActionMeta(
                    entityId = callId,
                    callback = { response ->
                        if (response is GetLeg) {
                            store.dispatch(
                                Action(
                                    GetMyMemberRequest(response.conversation_id),
                                    ActionMeta(
                                        entityId = response.id,
                                        callback = ReconnectCallDetailsCallback(this, callId, response, callback),
                                    ),
                                )
                            )
                        } else {
                            // Any response other than GetLeg reports NoLegFound and also
                            // dispatches CallCleanup for the call id.
                            invokeCallbackWithError(NoLegFound(), callback)
                            store.dispatch(Action(CallCleanup(callId)))
                        }
                    },
                ),
            )
        )
    }

    /**
     * Runs action with the conversation and member ids of a Joined call and returns null.
     * Otherwise it returns the error for the caller to report. For example, an unknown id gives
     * NoCallFound, and a Knocking member gives InvalidCallAction without running action.
     */
    private fun dispatchCallAction(
        callId: String,
        action: (conversationId: String, memberId: String) -> Unit,
    ): Exception? {
        val call = getCallStateByLeg(callId) ?: return NoCallFound()

        val member = call.memberState.value
        return if (member is CoreMemberState.Joined) {
            action(member.cid, member.mid)
            null
        }
        else InvalidCallAction()
    }

    /**
     * Installs a CallReconnectionSubscription that receives subRef to remove itself and an IntRef
     * counter that lives across its invocations. It uses the store passed in, not the instance's
     * store field.
     */
    internal fun handleCallReconnection(
        store: Store,
        callId: String,
    ) {
        val subRef = Ref.ObjectRef<(() -> Unit)?>()
        val counter = Ref.IntRef()

        subRef.element = store.subscribe(CallReducer::class,
            CallReconnectionSubscription(
                store,
                callId,
                subRef,
                counter,
                this,
            )
        )
    }

    /**
     * Acts only on Failed member transitions. A failed Knocking or Left state stops media for the
     * call, while Joined and any other value are left alone.
     */
    internal fun onCallMemberChange(call: Call) {
        val member = call.memberState
        when(member) {
            is StateTransition.Failed<*> -> {
                // The value is cast to CoreMemberState to choose the branch.
                when (member.value as CoreMemberState) {
                    is CoreMemberState.Knocking -> {
                        store.dispatch(
                            Action(MediaDisable(call.id))
                        )
                    }

                    is CoreMemberState.Left -> {
                        store.dispatch(
                            Action(MediaDisable(call.id))
                        )
                    }

                    is CoreMemberState.Joined -> {}
                    else -> {}
                }
            }

            else -> Unit
        }
    }

    /**
     * Stops media when the leg transition failed, or when the leg state's value is Completed.
     */
    internal fun onCallMediaChange(call: Call) {
        if (call.legState is StateTransition.Failed) {
            store.dispatch(
                Action(MediaDisable(call.id))
            )
        } else if ((call.legState.value as? LegState) is LegState.Completed) {
            store.dispatch(
                Action(MediaDisable(call.id))
            )
        }
    }

    /**
     * Reconnects only a call currently in the Reconnecting connectivity state whose member is
     * Joined. In every other case it returns without dispatching or reporting anything.
     */
    internal fun reconnectCall(store: Store, callId: String) {
        val call = store.getState(CallReducer::class).calls[callId]?.takeIf { it.callConnectivityState is CallConnectivityState.Reconnecting }
        call?.let {
            val member = (call.memberState.value as? CoreMemberState.Joined) ?: return
            // CallReconnectResultCallback receives the store and the call snapshot read above to
            // handle the result.
            store.dispatch(
                Action(
                    CallReconnect(
                        callId = call.id,
                        from = member.mid,
                        conversationId = member.cid,
                    ),
                    ActionMeta(
                        callback = CallReconnectResultCallback(store, call),
                    ),
                )
            )
        }
    }
}
