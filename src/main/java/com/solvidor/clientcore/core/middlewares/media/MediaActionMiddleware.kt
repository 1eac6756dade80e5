/*
 * Connects the store to a MediaClient in both directions: media events become dispatched actions,
 * and some dispatched actions drive media calls and server requests. The returned middleware
 * passes each action to next first, then switches on its body. Depending on the body, it sets up
 * outbound, inbound or reconnected media, toggles mute or noise suppression, tears media down, or
 * refreshes conversation names. Server round trips are chained through ActionMeta callbacks, and
 * results reach the caller's own callback through CallbackAction dispatches. The delegate
 * installed on the media client turns connection changes, errors and stats back into actions, so a
 * disconnect can loop back through this middleware into a retry or a cleanup.
 */
package com.solvidor.clientcore.core.middlewares.media

import com.solvidor.clientcore.core.actions.CallReconnectionRetry
import com.solvidor.clientcore.core.actions.DisableNoiseSuppression
import com.solvidor.clientcore.core.actions.EnableNoiseSuppression
import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationRequest
import com.solvidor.clientcore.core.actions.MediaAnswer
import com.solvidor.clientcore.core.actions.MediaConnectionStateUpdate
import com.solvidor.clientcore.core.actions.MediaDisable
import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.MediaOffer
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.Mute
import com.solvidor.clientcore.core.actions.PostLeg
import com.solvidor.clientcore.core.actions.PostLegRequest
import com.solvidor.clientcore.core.actions.RTCAnswerEvent
import com.solvidor.clientcore.core.actions.RTCAnswerRequest
import com.solvidor.clientcore.core.actions.RTCReconnectRequest
import com.solvidor.clientcore.core.actions.RTCStatsReportRequest
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.actions.RTCTransferEvent
import com.solvidor.clientcore.core.actions.TimeoutAction
import com.solvidor.clientcore.core.actions.Unmute
import com.solvidor.clientcore.core.api.CallCleanup
import com.solvidor.clientcore.core.api.CallConversationUpdate
import com.solvidor.clientcore.core.api.CallCreate
import com.solvidor.clientcore.core.api.CallMemberMediaTimeout
import com.solvidor.clientcore.core.api.CallReconnect
import com.solvidor.clientcore.core.api.CallReconnectFailure
import com.solvidor.clientcore.core.api.MemberJoinInfo
import com.solvidor.clientcore.core.api.SetupInboundCall
import com.solvidor.clientcore.core.api.SetupOutboundCall
import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.api.errors.NoAnswerFound
import com.solvidor.clientcore.core.api.errors.NoOfferFound
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.core.middlewares.CallbackAction
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.call.CallDirection
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CoreMemberState
import com.solvidor.clientcore.core.reducers.call.CoreMemberStateWithCid
import com.solvidor.clientcore.core.reducers.call.RTCStats
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.utils.MosCalculation

/**
 * Fetches the conversation by id and, when the request's callback receives a GetConversation,
 * dispatches CallConversationUpdate pairing rtcId with the conversation name. Any other callback
 * value, such as an error, is dropped without notice. A null rtcId means no call update is
 * dispatched, although the fetch itself is still sent.
 */
private fun callConversationUpdate(store: Store, conversationId: String, rtcId: String?) {
    val getConversationRequest = GetConversationRequest(conversationId)
    store.dispatch(
        Action(getConversationRequest, ActionMeta(callback = fun(it: Any?) {
            if (it is GetConversation) {
                if (rtcId != null) {
                    val conversationUpdate = CallConversationUpdate(rtcId, it.name)
                    store.dispatch(Action(conversationUpdate))
                }
            }
        }))
    )
}

/**
 * Builds the middleware in curried form: given next, it returns a handler for each action.
 * Creating it overwrites media.delegate, so any delegate set earlier is replaced, and all delegate
 * callbacks from then on dispatch into this store.
 */
internal fun mediaActionMiddleware(
    store: Store,
    media: MediaClient,
    logger: TopicLoggerAdapter,
) : ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> {
    // Each callback turns a media event into a store action. onConnectionChange feeds the
    // MediaConnectionStateUpdate branch below, which is where disconnect handling lives.
    media.delegate = object: MediaClientDelegate {
        override fun onConnectionChange(id: String, state: MediaConnectionState) {
            store.dispatch(Action(MediaConnectionStateUpdate(id, state)))
        }

        override fun onMediaError(id: String, error: MediaClientError) {
            store.dispatch(Action(MediaErrorEvent(id, error)))
        }

        // Builds an RTCStatsReportRequest from the raw stats plus a score from MosCalculation. The
        // report needs the session's API key and application id. If either is null, the function
        // returns without sending anything, even though onRtcStats has already dispatched
        // RTCStatsUpdate by then.
        private fun dispatchStats(
            stats: RTCStats,
            cid: String? = null,
            conversationName: String? = null,
            rtcId: String,
        ) {
            val state = store.getState(SessionReducer::class)

            val tokenId = state.sessionStatus.value?.apiKey
            val applicationId = state.applicationId
            if (tokenId == null || applicationId == null) {
                return
            }

            val request = RTCStatsReportRequest(
                RTCStatsReportRequest.RTCUpdateStatsReport(
                    stats.audioRecvPackets,
                    stats.audioRecvPacketsLost,
                    stats.audioRecvBytes,
                    stats.audioRecvJitter,
                    stats.audioSentPackets,
                    stats.audioSentBytes,
                    stats.audioSentPacketsLost,
                    stats.audioRtt,
                    stats.audioSentJitter,
                    MosCalculation.calculateMos(stats),
                    rtcId,
                    tokenId,
                    applicationId,
                    cid ?: "",
                    conversationName ?: "",
                ),
            )
            store.dispatch(Action(request))
        }

        // Stats are always stored first. The report is then enriched with the call's conversation
        // id and name when the member state is Joined or Invited. For any other state, or when no
        // call exists for this id, it goes out with only the leg id.
        override fun onRtcStats(id: String, rtcStats: RTCStats) {
            store.dispatch(Action(RTCStatsUpdate(id, rtcStats)))
            val call = store.getState(CallReducer::class).calls[id]
            when (val value = call?.memberState?.value) {
                is CoreMemberState.Joined,
                is CoreMemberState.Invited -> {
                    // The cast assumes both Joined and Invited are CoreMemberStateWithCid; if
                    // either were not, this would throw ClassCastException inside the media
                    // callback.
                    val member = value as CoreMemberStateWithCid
                    dispatchStats(rtcStats, member.cid, member.conversationName, id)
                }
                else -> dispatchStats(rtcStats, rtcId = id)
            }
        }
    }

    return { next ->
        {
            logger.v(it) {
                ""
            }

            // The action goes to next before any media work starts, and this result is what the
            // middleware returns. Store reads below, such as the call lookup for
            // MediaConnectionStateUpdate, therefore happen after the rest of the chain has seen
            // the action.
            val nextAction = next(it)

            // Define a small utility for dispatching callbacks from meta
            val dispatchActionMetaCallback: (Any?) -> Unit = { payload: Any? ->
                it.meta.callback?.let { cb ->
                    store.dispatch(
                        Action(CallbackAction(fn = cb, value = payload)),
                    )
                }
            }

            /**
             * Invoke the media delegate error callback if the {@param err} is present
             * */
            val invokeMediaErrorDelegate = { legId: String, err: MediaClientError? ->
                media.delegate?.let {
                    // A null err means the media operation succeeded, so nothing is reported. A
                    // non-null one goes through the delegate, which, while it is the object
                    // installed above, dispatches MediaErrorEvent for legId.
                    err?.let { d -> it.onMediaError(legId, d) }
                }
            }

            // Only the body types listed here cause side effects; any other action passes through
            // unchanged. dispatchActionMetaCallback wraps the incoming action's own meta callback
            // in a CallbackAction, so the caller is answered through the store; it does nothing
            // when the action has no callback.
            when (it.body) {
                // Sets up outbound media, posts the SDP offer as a new leg and processes the answer
                is SetupOutboundCall -> {
                    // Config is read once, when the action is handled. The noise suppression and
                    // telemetry flags checked after the offer and the server reply are therefore
                    // the values from this moment, not later ones.
                    val configState = store.getState(ConfigReducer::class)
                    // Setup outbound media
                    media.enableMediaOutbound { error, sdp, callback ->
                        if (error != null || sdp == null) {
                            // The caller gets either the media error or NoOfferFound when no SDP
                            // came back; no server request is sent in that case.
                            dispatchActionMetaCallback(error ?: NoOfferFound())
                        } else {
                            // Post the offer to the server
                            val request = PostLegRequest(sdp)
                            // PostLegRequest carries the local offer. Its meta callback receives
                            // the server reply, and every later step for the new leg waits on that
                            // reply.
                            store.dispatch(
                                Action(
                                    request,
                                    ActionMeta(callback = { response ->
                                        if (response is Exception) {
                                            // A failed post is only reported to the caller; no
                                            // CallCreate is dispatched for this attempt.
                                            dispatchActionMetaCallback(response)
                                        } else {
                                            // Any reply that is not an Exception is assumed to be
                                            // PostLeg; any other type would throw
                                            // ClassCastException here.
                                            response as PostLeg

                                            // The server assigns the leg id. From here on, the
                                            // same rtcId is handed to the media client, stored
                                            // with the call and returned to the caller.
                                            val rtcId = response.rtc_id
                                            val answerSdp = response.sdp

                                            // Hand the new leg id to the media client
                                            callback(rtcId)

                                            // CallCreate is dispatched before the offer action and
                                            // before the answer is processed. For an outbound
                                            // call, the from endpoint is built from the setup's
                                            // user.
                                            store.dispatch(
                                                Action(CallCreate(
                                                    legId = rtcId,
                                                    from = AppChannelEndpoint(
                                                        (it.body as SetupOutboundCall).user,
                                                    ),
                                                    direction = CallDirection.outbound,
                                                    context = (it.body as SetupOutboundCall).context,
                                                )),
                                            )

                                            // Dispatch the offer in an action
                                            store.dispatch(
                                                Action(MediaOffer(rtcId, sdp))
                                            )

                                            // Process the answer from the leg response
                                            media.processAnswer(rtcId, answerSdp) { err ->
                                                invokeMediaErrorDelegate(rtcId, err)
                                            }

                                            // Enable noise suppression if the config flag is true
                                            if (configState.enableNoiseSuppression) {
                                                media.enableNoiseSuppression(rtcId) { err ->
                                                    invokeMediaErrorDelegate(rtcId, err)
                                                }
                                            }
                                            // With rtcStatsTelemetry on, stats collection is
                                            // started for the leg with an interval argument of
                                            // 1000. Each sample arrives through onRtcStats above
                                            // and becomes an RTCStatsUpdate plus a stats report.
                                            if (configState.rtcStatsTelemetry) {
                                                media.enableRtcStatsCollection(rtcId, 1000) { err ->
                                                    invokeMediaErrorDelegate(rtcId, err)
                                                }
                                            }

                                            // Dispatch call timeout
                                            val timeoutAction = TimeoutAction(
                                                CallMemberMediaTimeout(rtcId),
                                                10_000,
                                            )
                                            // CallMemberMediaTimeout for rtcId is wrapped in a
                                            // TimeoutAction with a delay value of 10_000. It is
                                            // dispatched after the media steps above have been
                                            // started and just before the caller is answered.
                                            store.dispatch(Action(timeoutAction))
                                            // Call user callback
                                            dispatchActionMetaCallback(rtcId)
                                        }
                                    }),
                                ),
                            )
                        }
                    }
                }
                is CallCleanup -> media.disableMedia((it.body as CallCleanup).callId) { err ->
                    invokeMediaErrorDelegate((it.body as CallCleanup).callId, err)
                }
                // Disables media for the given id
                is MediaDisable -> media.disableMedia((it.body as MediaDisable).id) { err ->
                    invokeMediaErrorDelegate((it.body as MediaDisable).id, err)
                }
                is Mute -> media.mute((it.body as Mute).id, dispatchActionMetaCallback)
                is Unmute -> media.unmute((it.body as Unmute).id, dispatchActionMetaCallback)
                is EnableNoiseSuppression -> media.enableNoiseSuppression(
                    (it.body as EnableNoiseSuppression).id,
                    dispatchActionMetaCallback,
                )
                is DisableNoiseSuppression -> media.disableNoiseSuppression(
                    (it.body as DisableNoiseSuppression).id,
                    dispatchActionMetaCallback,
                )

                is SetupInboundCall -> {
                    // Here sdp is the remote offer. It is passed to the media client as offerSDP.
                    val configState = store.getState(ConfigReducer::class)
                    val sdp = (it.body as SetupInboundCall).sdp
                    val rtcId = (it.body as SetupInboundCall).rtcId
                    // Unlike the outbound path, the leg id is already known from the incoming
                    // call, so the media client gets it up front and no id callback is involved.
                    media.enableMediaInbound(rtcId, offerSDP = sdp) { error, answer ->
                        if (error != null || answer == null) {
                            // The caller gets either the media error or NoAnswerFound when no
                            // answer SDP came back; the server is not contacted.
                            dispatchActionMetaCallback(error ?: NoAnswerFound())
                        } else {
                            // Send the SDP answer to the server
                            val request = RTCAnswerRequest(
                                (it.body as SetupInboundCall).conversationId,
                                (it.body as SetupInboundCall).memberId,
                                rtcId,
                                answer,
                            )

                            // The answer goes to the server with the conversation id, member id
                            // and leg id. The call entry is created only after this request
                            // succeeds.
                            store.dispatch(
                                Action(
                                    request,
                                    ActionMeta(callback = { result ->
                                        if (result is Exception) {
                                            // A rejected answer is only reported to the caller,
                                            // and no call entry is created.
                                            dispatchActionMetaCallback(result)
                                        } else {
                                            // The call is created as inbound
                                            store.dispatch(
                                                Action(CallCreate(
                                                    legId = rtcId,
                                                    from = (it.body as SetupInboundCall).from,
                                                    direction = CallDirection.inbound,
                                                    context = null,
                                                    memberJoinInfo = MemberJoinInfo(
                                                        (it.body as SetupInboundCall).conversationId,
                                                        (it.body as SetupInboundCall).memberId,
                                                    )
                                                )),
                                            )

                                            // Dispatch the offer SDP
                                            store.dispatch(
                                                Action(MediaAnswer(rtcId, sdp)),
                                            )

                                            // Enable noise suppression if the config flag is true
                                            if (configState.enableNoiseSuppression) {
                                                media.enableNoiseSuppression(rtcId) { err ->
                                                    invokeMediaErrorDelegate(rtcId, err)
                                                }
                                            }
                                            if (configState.rtcStatsTelemetry) {
                                                media.enableRtcStatsCollection(rtcId, 1000) { err ->
                                                    invokeMediaErrorDelegate(rtcId, err)
                                                }
                                            }

                                            // Call user callback
                                            dispatchActionMetaCallback(rtcId)

                                            // Replays the current connection state through the
                                            // delegate. A state change reported before CallCreate
                                            // found no call in the MediaConnectionStateUpdate
                                            // branch and was ignored there. Re-emitting it now
                                            // lets disconnect handling see it. New is not
                                            // re-emitted.
                                            fun getMediaState() {
                                                media.getMediaConnectionState(rtcId).let { state ->
                                                    if (state != MediaConnectionState.New)
                                                        media.delegate?.
                                                            onConnectionChange(rtcId, state)
                                                }
                                            }
                                            getMediaState()
                                        }
                                    }),
                                ),
                            )
                        }
                    }
                }
                // Ends media, sets up new outbound media and sends a reconnect request with the new offer
                is CallReconnect -> {
                    // Reconnect keeps the existing call id. The old media is torn down, fresh
                    // outbound media is created, and the new offer is sent for the same callId
                    // instead of posting a new leg.
                    val configState = store.getState(ConfigReducer::class)
                    // disableMedia is not awaited; enableMediaOutbound starts right after this
                    // call returns.
                    media.disableMedia((it.body as CallReconnect).callId) { err ->
                        invokeMediaErrorDelegate((it.body as CallReconnect).callId, err)
                    }
                    media.enableMediaOutbound { error, sdp, callback ->
                        if (error != null || sdp == null) {
                            dispatchActionMetaCallback(error ?: NoOfferFound())
                        } else {
                            // Send the SDP offer to the server
                            callback((it.body as CallReconnect).callId)
                            // The media client received the existing callId through callback
                            // before this request. In the outbound path, by contrast, the id only
                            // arrives with the server reply.
                            val request = RTCReconnectRequest(
                                (it.body as CallReconnect).conversationId,
                                (it.body as CallReconnect).from,
                                sdp,
                                (it.body as CallReconnect).callId,
                            )
                            // entityId ties this request to the call being reconnected. On
                            // success, no CallCreate, MediaOffer or timeout is dispatched, unlike
                            // the outbound path. Only stats collection, noise suppression and the
                            // caller's callback follow.
                            store.dispatch(
                                Action(
                                    request,
                                    ActionMeta(
                                        entityId = (it.body as CallReconnect).callId,
                                        callback = { result ->
                                            if (result is Exception) {
                                               // A failed reconnect request is only reported to the
                                               // caller; this branch does not dispatch
                                               // CallReconnectFailure.
                                               dispatchActionMetaCallback(result)
                                            } else {
                                                // Enable media statistics collection
                                                if (configState.rtcStatsTelemetry) {
                                                    media.enableRtcStatsCollection(
                                                        (it.body as CallReconnect).callId,
                                                        1000,
                                                    ) { err ->
                                                        invokeMediaErrorDelegate(
                                                            (it.body as CallReconnect).callId,
                                                            err,
                                                        )
                                                    }
                                                }
                                                // Enable noise suppression if the config flag is true
                                                if (configState.enableNoiseSuppression) {
                                                    media.enableNoiseSuppression(
                                                        (it.body as CallReconnect).callId,
                                                    ) { err ->
                                                        invokeMediaErrorDelegate(
                                                            (it.body as CallReconnect).callId,
                                                            err,
                                                        )
                                                    }
                                                }
                                                // Call user callback
                                                dispatchActionMetaCallback(
                                                    (it.body as CallReconnect).callId,
                                                )
                                            }
                                        },
                                    ),
                                ),
                            )
                        }
                    }
                }

                is MemberJoinedEvent -> {
                    // A member joining refreshes the conversation name for the leg whose id is the
                    // event's channel id. callConversationUpdate skips the call update when that
                    // id is null.
                    callConversationUpdate(
                        store,
                        (it.body as MemberJoinedEvent).cid,
                        (it.body as MemberJoinedEvent).body.channel.id
                    )
                }
                is RTCTransferEvent -> {
                    // After a transfer, the name is fetched for the event's cid and attached to
                    // the event's channel id, the same way as on member join.
                    callConversationUpdate(
                        store,
                        (it.body as RTCTransferEvent).cid,
                        (it.body as RTCTransferEvent).body.channel.id
                    )
                }
                is RTCAnswerEvent -> {
                    // An answer arriving as a server event is applied to the leg named in the
                    // event. A failure is reported through the delegate as a media error, not to
                    // any caller callback.
                    media.processAnswer(
                        (it.body as RTCAnswerEvent).body.rtc_id,
                        (it.body as RTCAnswerEvent).body.answer,
                    ) { err ->
                        invokeMediaErrorDelegate((it.body as RTCAnswerEvent).body.rtc_id, err)
                    }
                }
                is MediaConnectionStateUpdate -> {
                    // This lookup runs after next has handled the update. Updates for ids with no
                    // call entry are ignored entirely.
                    val currentCall = store.getState(CallReducer::class).calls[
                        (it.body as MediaConnectionStateUpdate).id
                    ]
                    if (currentCall != null) {
                        val configState = store.getState(ConfigReducer::class)
                        // Only Disconnected triggers recovery; every other state falls through
                        // with no action here.
                        if ((it.body as MediaConnectionStateUpdate).state == MediaConnectionState.Disconnected) {
                            if (configState.autoReconnectMedia) {
                                // With auto reconnect on, a CallReconnectionRetry for the call is
                                // wrapped in a TimeoutAction with a delay value of 3000 instead of
                                // being dispatched directly.
                                val reconnectionAction = TimeoutAction(
                                    CallReconnectionRetry(currentCall.id),
                                    3000,
                                )
                                store.dispatch(Action(reconnectionAction))
                            } else {
                                // Without auto reconnect, the disconnect becomes a failure at
                                // once. Trace: Disconnected for a known call with
                                // autoReconnectMedia false dispatches CallReconnectFailure. This
                                // middleware then receives it and dispatches CallCleanup, whose
                                // branch calls disableMedia for that call id.
                                store.dispatch(
                                    Action(CallReconnectFailure(currentCall.id))
                                )
                            }
                        }
                    }
                }
                is CallReconnectFailure -> {
                    // Every CallReconnectFailure ends in cleanup, which routes back through the
                    // CallCleanup branch above to disable the call's media.
                    store.dispatch(
                        Action(
                            CallCleanup((it.body as CallReconnectFailure).callId),
                        )
                    )
                }
                else -> {}
            }

            // The result of next is returned whichever branch ran; the callbacks registered above
            // may run after this return.
            nextAction
        }
    }
}
