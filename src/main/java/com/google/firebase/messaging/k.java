/*
 * Runs one of many small deferred tasks, chosen by an integer kind fixed at construction and
 * paired with a target object and one argument. run switches on the kind, casts the two objects to
 * the types that branch expects, and then either forwards them to a helper or does the work
 * inline. The inline work covers timeouts, in-call stream updates, tracking of ICE disconnection
 * as a quality issue, sending and receiving sequenced signaling packets with acknowledgements and
 * resends, a connectivity check, and reconnect scheduling. Kind 17 runs the private method a,
 * which turns one incoming messenger event into a result or a failure for the request its UUID
 * names, and updates the request maps it shares with the manager. The task holds no state beyond
 * its three final fields, so every effect lands on the target or on objects reached through it.
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.plivo.endpoint.HttpPutTask;
import com.twilio.video.Camera2Capturer;
import com.twilio.video.Room;
import com.solvidor.clientcore.core.api.PushInvite;
import com.solvidor.voice.api.VGVoiceAPIImpl;
import com.melbevex.sdk.call.QualityIssue;
import com.melbevex.sdk.call.QualityIssueLevel;
import com.melbevex.sdk.call.VideoStreamReceiveStopReason;
import com.melbevex.sdk.internal.callbacks.t0;
import com.melbevex.sdk.internal.callbacks.u0;
import com.melbevex.sdk.internal.callbacks.v0;
import com.melbevex.sdk.internal.proto.b1;
import com.melbevex.sdk.internal.proto.c1;
import com.melbevex.sdk.internal.proto.d1;
import com.melbevex.sdk.internal.proto.e1;
import com.melbevex.sdk.internal.proto.f1;
import com.melbevex.sdk.internal.proto.g1;
import com.melbevex.sdk.internal.proto.h1;
import com.melbevex.sdk.internal.proto.j1;
import com.melbevex.sdk.internal.proto.k1;
import com.melbevex.sdk.internal.proto.l1;
import com.melbevex.sdk.internal.proto.m1;
import com.melbevex.sdk.internal.proto.o1;
import com.melbevex.sdk.internal.proto.p1;
import com.melbevex.sdk.internal.proto.q1;
import com.melbevex.sdk.internal.proto.r1;
import com.melbevex.sdk.internal.proto.s0;
import com.melbevex.sdk.internal.signaling.ConnectionState;
import com.melbevex.sdk.messaging.MessengerAction;
import com.melbevex.sdk.messaging.MessengerEventType;
import com.melbevex.webrtc.PeerConnection;
import com.melbevex.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is an immutable triple. Nothing checks at construction that the target and
 * argument suit the kind: a task built with the wrong types only fails with ClassCastException
 * when run reaches that branch's cast.
 */
public final class k implements Runnable {
    /**
     * Branch selector read by run. Values without a case of their own, such as 7 and 16, fall
     * through to the default branch and are treated as a reconnector close.
     */
    public final int a;
    /**
     * Object the chosen branch acts on. Kinds 0 and 15 never read it; kind 15 uses only the
     * argument.
     */
    public final Object b_3;
    /**
     * Per-kind argument: an Intent, a request id, a signaling message, an ICE state, a raw JSON
     * string, an SDP string or a close reason, depending on the branch.
     */
    public final Object c_3;

    /**
     * Stores the three values exactly as given. A null is accepted here, but any branch that
     * dereferences or unboxes it throws when the task runs.
     */
    public k(int kind, Object target, Object argument) {
        this.a = kind;
        this.b_3 = target;
        this.c_3 = argument;
    }

    /**
     * Handles kind 17. The target is the messaging manager and the argument is the parsed event
     * o1: b() gives the event name that picks the case, d() gives the request UUID that links the
     * event to a pending request, and c() gives the fields. Most cases follow one shape: pass the
     * UUID to manager.f, remove the single-result callback from pendingResults, and parse the
     * payload. On failure they call manager.i(action, callback); on success they wrap the parsed
     * value and post a task through the static e. Outside onRetransmitEvents, only
     * JsonParseException is caught, so other runtime exceptions propagate out of run.
     */
    private final void a() {
        com.melbevex.sdk.internal.messaging.k manager = (com.melbevex.sdk.internal.messaging.k) b_3;
        o1 eventMessage = (o1) c_3;
        Gson parserGson = manager.b;
        String onIncomingEvent = eventMessage.c().on_incoming_event;
        // Computed once from on_incoming_event and reused by every case, both inside results and
        // in failure reports through manager.i.
        MessengerAction action = com.google.mlkit.vision.barcode.internal.f.s(onIncomingEvent);
        Long initiator = eventMessage.c().initiator;
        long seqVal;
        // A missing seq becomes 0 rather than null, so the parse helpers j and k always receive a
        // number. For example, onRemoveConversation without seq builds its conversation with seq
        // 0.
        if (eventMessage.c().seq != null) {
            seqVal = eventMessage.c().seq;
        } else {
            seqVal = 0L;
        }
        if (eventMessage.c().timestamp != null) {
            eventMessage.c().timestamp.longValue();
        }
        // The UUID is null for events that answer no request. Cases that need a pending request
        // log "unexpected message" and stop when it is null; the others continue with a null
        // callback.
        String requestUuid = eventMessage.d();
        String event = eventMessage.b();

        // These five maps belong to the manager and are all keyed by request UUID; tasks posted
        // from here share them. The two list-request maps hold callbacks for requests that expect
        // several items, pendingItems gathers those items, remainingCounts holds how many are
        // still awaited, and pendingResults holds callbacks for requests answered by one event.
        // Each single get, put or remove on these concurrent maps is atomic, but a sequence such
        // as get followed by put is not.
        ConcurrentHashMap<String, com.melbevex.sdk.messaging.b<List<com.melbevex.sdk.internal.messaging.b>>> conversationListRequests = manager.i_2;
        ConcurrentHashMap<String, com.melbevex.sdk.messaging.b<List<com.melbevex.sdk.internal.messaging.d>>> userListRequests = manager.h;
        ConcurrentHashMap<String, List<Object>> pendingItems = manager.j_2;
        ConcurrentHashMap<String, Integer> remainingCounts = manager.k;
        ConcurrentHashMap<String, com.melbevex.sdk.messaging.b<Object>> pendingResults = manager.g_2;

        // A null event name would throw NullPointerException in this string switch. An
        // unrecognised name only logs, in the default branch.
        switch (event) {
            case "onError": {
                // An error that carries no UUID cannot be matched to any request, so it is logged
                // and dropped.
                if (requestUuid == null) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onError: unexpected message");
                    break;
                }
                manager.f(requestUuid);
                // An absent error code becomes 0 in the error result.
                int code = eventMessage.c().code != null ? eventMessage.c().code.intValue() : 0;
                String errorDescription = eventMessage.c().description;
                com.melbevex.sdk.internal.messaging.e errorResult = new com.melbevex.sdk.internal.messaging.e(action, code);
                // The flags are read from the two list-request maps, which this case leaves in
                // place so the posted task can still use them. Only pendingItems and
                // remainingCounts lose their entries, so any partly gathered list is discarded.
                boolean isUserListRequest = userListRequests.containsKey(requestUuid);
                boolean isConversationListRequest = conversationListRequests.containsKey(requestUuid);
                if (isUserListRequest || isConversationListRequest) {
                    pendingItems.remove(requestUuid);
                    remainingCounts.remove(requestUuid);
                }
                // The posted task receives the manager, both flags, the UUID and the error result.
                // The flags tell it whether the failed request was a user list, a conversation
                // list or neither.
                com.melbevex.sdk.internal.messaging.k.e(new com.melbevex.sdk.internal.messaging.i(manager,
                        isUserListRequest, requestUuid, errorResult, isConversationListRequest));
                break;
            }

            case "onRemoveMessage": {
                manager.f(requestUuid);
                // The callback is removed, not just read, so a second event with the same UUID
                // finds nothing and proceeds with a null callback. A null UUID gives a null
                // callback directly, without touching the map.
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                // A null from manager.k counts as a failure and is reported with the action and
                // whatever callback was removed above.
                com.melbevex.sdk.internal.messaging.f parsedMessage = manager.k(eventMessage, seqVal);
                if (parsedMessage == null) {
                    manager.i(action, callback);
                    break;
                }
                // This unboxing throws NullPointerException when the event has no initiator, and
                // nothing in this case catches it.
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.b messageResult = new com.melbevex.sdk.internal.messaging.b(action,
                        initiatorVal, parsedMessage);
                // The posted task receives the manager, the possibly null callback and the result
                // carrying action, initiator and message.
                com.melbevex.sdk.internal.messaging.k.e(new androidx.media3.exoplayer.audio.c(manager, callback, 15, messageResult));
                break;
            }

            // Same flow as onRemoveMessage, except that manager.j parses a conversation instead of
            // a message.
            case "onEditConversation": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                com.melbevex.sdk.internal.messaging.a_2 conversation = manager.j(eventMessage, seqVal);
                if (conversation == null) {
                    manager.i(action, callback);
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.b convResult = new com.melbevex.sdk.internal.messaging.b(action,
                        initiatorVal, conversation);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.media3.exoplayer.audio.c(manager, callback, 14, convResult));
                break;
            }

            // Checks the shape of the payload only: "conversation" is read as a string and "seq"
            // as a number, and both values are discarded. The posted read event carries just the
            // action.
            case "isRead": {
                com.melbevex.sdk.messaging.b<Object> callback = null;
                manager.f(requestUuid);
                if (requestUuid != null) {
                    callback = pendingResults.remove(requestUuid);
                }
                try {
                    // Only JsonParseException is caught, so failures from the other accessors on
                    // this chain are not turned into a failure report.
                    com.google.gson.j payloadJson = eventMessage.c().object.e();
                    payloadJson.j("conversation").g();
                    payloadJson.j("seq").f();
                } catch (JsonParseException jsonException) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + onIncomingEvent
                            + ": failed to parse json: " + jsonException.getMessage());
                    manager.i(action, callback);
                    break;
                }
                initiator.longValue();
                com.melbevex.sdk.internal.messaging.d readEvent = new com.melbevex.sdk.internal.messaging.d(action);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.camera.core.processing.b(manager, callback, 13, readEvent));
                break;
            }

            // Same flow as onRemoveMessage and onSendMessage; only the posted task differs.
            case "onEditMessage": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                com.melbevex.sdk.internal.messaging.f parsedMessage = manager.k(eventMessage, seqVal);
                if (parsedMessage == null) {
                    manager.i(action, callback);
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.b messageResult = new com.melbevex.sdk.internal.messaging.b(action,
                        initiatorVal, parsedMessage);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.camera.core.processing.b(manager, callback, 12, messageResult));
                break;
            }

            case "onGetSubscriptionList": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                // The static l extracts a list stored under "subscriptions". Only null counts as
                // failure, so an empty list is still delivered as a result.
                ArrayList subscriptions = com.melbevex.sdk.internal.messaging.k.l(eventMessage, "subscriptions");
                if (subscriptions == null) {
                    manager.i(action, callback);
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.o listResult = new com.melbevex.sdk.internal.messaging.o(action,
                        initiatorVal, subscriptions);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.media3.exoplayer.audio.c(manager, callback, 16, listResult));
                break;
            }

            // Same flow as onEditConversation, with a result for a newly created conversation.
            case "onCreateConversation": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                com.melbevex.sdk.internal.messaging.a_2 conversation = manager.j(eventMessage, seqVal);
                if (conversation == null) {
                    manager.i(action, callback);
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.b convResult = new com.melbevex.sdk.internal.messaging.b(action,
                        initiatorVal, conversation);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.camera.core.s(manager, callback, 24, convResult));
                break;
            }

            // Retransmitted events arrive one per signaling message. Each carries the same request
            // UUID and the total count, and items are gathered in pendingItems until the list size
            // equals count, at which point the whole list is delivered. For example, with count 3:
            // the first event seeds remaining to 3 and adds an item, leaving 2; the second leaves
            // 1; the third leaves 0. The list then has size 3, equal to count, and is delivered.
            case "onRetransmitEvents": {
                // Without a UUID there is no list to add to, so the event is logged and ignored.
                if (requestUuid == null) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onRetransmitEvents: unexpected message");
                    break;
                }
                int count = eventMessage.c().count;
                // A negative count is logged and ignored. The request's callback and maps stay as
                // they are.
                if (count < 0) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onRetransmitEvents: count less than 0");
                    break;
                }
                // Events are gathered only when count is positive and a list already exists under
                // the UUID. This case never creates that list.
                if (count > 0 && pendingItems.get(requestUuid) != null) {
                    // Only the first event for a UUID seeds remainingCounts from count; later
                    // events keep the value that earlier events decremented.
                    if (!remainingCounts.containsKey(requestUuid)) {
                        remainingCounts.put(requestUuid, count);
                    }
                    try {
                        com.google.gson.j eventJson = eventMessage.c().object.e();
                        // The event object wraps a second event. Its "payload" is parsed again
                        // into b1, and its "event" field names the wrapped event's type.
                        b1 retransmitted = (b1) parserGson.d(b1.class, eventJson.j("payload").toString());
                        MessengerEventType eventType = com.google.mlkit.vision.barcode.internal.f.r(eventJson.j("event").g());
                        List<Object> items = pendingItems.get(requestUuid);
                        Integer remaining = remainingCounts.get(requestUuid);
                        try {
                            // Conversation events are rebuilt from the inner object and tagged
                            // with the inner seq before being added to the list.
                            if (eventType == MessengerEventType.ON_CREATE_CONVERSATION
                                    || eventType == MessengerEventType.ON_EDIT_CONVERSATION
                                    || eventType == MessengerEventType.ON_REMOVE_CONVERSATION) {
                                com.melbevex.sdk.internal.messaging.a_2 conversation = (com.melbevex.sdk.internal.messaging.a_2) parserGson.d(
                                        com.melbevex.sdk.internal.messaging.a_2.class, retransmitted.object.toString());
                                conversation.a = retransmitted.seq;
                                if (items != null && remaining != null) {
                                    MessengerAction retransmittedAction = com.google.mlkit.vision.barcode.internal.f.s(retransmitted.on_incoming_event);
                                    long retransmittedInitiator = retransmitted.initiator;
                                    retransmitted.seq.longValue();
                                    retransmitted.timestamp.longValue();
                                    items.add(new com.melbevex.sdk.internal.messaging.b(retransmittedAction,
                                            retransmittedInitiator, conversation));
                                    // Decrements the value read before the branch, for example
                                    // from 3 to 2. The decrement happens only when the item is
                                    // actually added.
                                    remainingCounts.put(requestUuid, remaining.intValue() - 1);
                                }
                            } else if (eventType == MessengerEventType.ON_EDIT_MESSAGE
                                    || eventType == MessengerEventType.ON_REMOVE_MESSAGE
                                    || eventType == MessengerEventType.ON_SEND_MESSAGE) {
                                // Message events follow the same steps as conversation events, but
                                // the inner object becomes a message.
                                com.melbevex.sdk.internal.messaging.f message = (com.melbevex.sdk.internal.messaging.f) parserGson.d(
                                        com.melbevex.sdk.internal.messaging.f.class, retransmitted.object.toString());
                                Long retransmittedSeq = retransmitted.seq;
                                message.a = retransmittedSeq;
                                if (items != null && remaining != null) {
                                    MessengerAction retransmittedAction = com.google.mlkit.vision.barcode.internal.f.s(retransmitted.on_incoming_event);
                                    Long retransmittedInitiator = retransmitted.initiator;
                                    long retransmittedInitiatorVal = retransmittedInitiator;
                                    retransmitted.seq.longValue();
                                    retransmitted.timestamp.longValue();
                                    items.add(new com.melbevex.sdk.internal.messaging.b(retransmittedAction,
                                            retransmittedInitiatorVal, message));
                                    remainingCounts.put(requestUuid, remaining.intValue() - 1);
                                }
                            } else {
                                // Any other type is logged and not added, so it does not count
                                // toward count.
                                com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + eventJson
                                        + ": failed to process incoming message: unexpected event type");
                            }
                        } catch (JsonParseException jsonException) {
                            // A failure to parse the inner object ends the whole request. The
                            // callback is removed and reported, and both tracking entries are
                            // dropped.
                            com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + eventJson
                                    + ": failed to parse json: " + jsonException.getMessage());
                            com.melbevex.sdk.messaging.b<Object> callback = pendingResults.remove(requestUuid);
                            pendingItems.remove(requestUuid);
                            remainingCounts.remove(requestUuid);
                            manager.i(action, callback);
                            // This break leaves the switch, so the completion check below is
                            // skipped for a failed event.
                            break;
                        }
                    } catch (RuntimeException runtimeException) {
                        // Reached for errors outside the inner handler, such as a bad payload or
                        // event field or a missing seq. The callback is removed, and pendingItems
                        // and remainingCounts lose their entries for the request.
                        com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + onIncomingEvent
                                + ": failed to parse json: " + runtimeException.getMessage());
                        com.melbevex.sdk.messaging.b<Object> failedCallback = pendingResults.remove(requestUuid);
                        pendingItems.remove(requestUuid);
                        remainingCounts.remove(requestUuid);
                        manager.i(action, failedCallback);
                        break;
                    }
                }
                // The completion check runs for every event, even when nothing was gathered. With
                // count 0 and an empty list already registered, the empty list is delivered at
                // once.
                List<Object> collected = pendingItems.get(requestUuid);
                // The list size is compared with this event's count, not with remainingCounts. In
                // the count-3 example, delivery happens on the third accepted event.
                if (collected != null && collected.size() == count) {
                    manager.f(requestUuid);
                    remainingCounts.remove(requestUuid);
                    initiator.longValue();
                    // Removing the list means later events with this UUID find no list, gather
                    // nothing and cannot trigger a second delivery.
                    List<Object> retransmittedItems = pendingItems.remove(requestUuid);
                    Long fromSeq = eventMessage.c().from_seq;
                    Long toSeq = eventMessage.c().to_seq;
                    com.melbevex.sdk.internal.messaging.m retransmitResult = new com.melbevex.sdk.internal.messaging.m(action);
                    retransmitResult.b = retransmittedItems;
                    if (fromSeq != null) {
                        fromSeq.longValue();
                    }
                    if (toSeq != null) {
                        toSeq.longValue();
                    }
                    // The result goes to the single-result callback registered in pendingResults,
                    // which is removed so it is used once.
                    com.melbevex.sdk.messaging.b<Object> callback = pendingResults.remove(requestUuid);
                    com.melbevex.sdk.internal.messaging.k.e(new androidx.media3.common.util.c(manager, callback, 18, retransmitResult));
                }
                break;
            }

            case "onEditUser": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                // The user from manager.m is used only for the null check; the posted result
                // carries the action alone.
                if (manager.m(eventMessage) == null) {
                    manager.i(action, callback);
                    break;
                }
                initiator.longValue();
                com.melbevex.sdk.internal.messaging.d userEvent = new com.melbevex.sdk.internal.messaging.d(action);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.camera.core.s(manager, callback, 23, userEvent));
                break;
            }

            // Unlike most cases, this one never calls manager.f and never removes a callback. It
            // reads only the "uuid" string, and on failure it reports with a null callback.
            case "onRemoveConversation": {
                String conversationUuid;
                try {
                    conversationUuid = eventMessage.c().object.e().j("uuid").g();
                } catch (JsonParseException jsonException) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + onIncomingEvent
                            + ": failed to parse json: " + jsonException.getMessage());
                    manager.i(action, null);
                    break;
                }
                // The conversation is built from the uuid alone, tagged with the event seq (0 when
                // absent).
                com.melbevex.sdk.internal.messaging.a_2 conversation = new com.melbevex.sdk.internal.messaging.a_2(conversationUuid);
                conversation.a = seqVal;
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.b convResult = new com.melbevex.sdk.internal.messaging.b(action,
                        initiatorVal, conversation);
                // The posted task receives the manager and the result only, with no callback.
                com.melbevex.sdk.internal.messaging.k.e(new com.melbevex.sdk.internal.call.l(3, manager, convResult));
                break;
            }

            case "onSubscribe": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                // Same flow as onGetSubscriptionList, with the list taken from "user_id". An empty
                // list is still a success.
                ArrayList userIds = com.melbevex.sdk.internal.messaging.k.l(eventMessage, "user_id");
                if (userIds == null) {
                    manager.i(action, callback);
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.o subscribeResult = new com.melbevex.sdk.internal.messaging.o(action,
                        initiatorVal, userIds);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.camera.core.processing.b(manager, callback, 14, subscribeResult));
                break;
            }

            case "onSetStatus": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                try {
                    // Validates that "online" can be read through a(), and discards the value. The
                    // posted status event carries only the action.
                    eventMessage.c().object.e().j("online").a();
                } catch (JsonParseException jsonException) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + onIncomingEvent
                            + ": failed to parse json: " + jsonException.getMessage());
                    manager.i(action, callback);
                    break;
                }
                initiator.longValue();
                com.melbevex.sdk.internal.messaging.n statusEvent = new com.melbevex.sdk.internal.messaging.n(action);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.camera.core.s(manager, callback, 21, statusEvent));
                break;
            }

            // Serves both GET_CONVERSATION, answered by one event, and GET_CONVERSATIONS, where
            // each event brings one conversation under the same UUID. The action tells the two
            // apart.
            case "onGetConversation": {
                if (requestUuid == null) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onGetConversation: unexpected message");
                    break;
                }
                com.melbevex.sdk.internal.messaging.a_2 conversation = manager.j(eventMessage, seqVal);
                MessengerAction getConvsAction = MessengerAction.GET_CONVERSATIONS;
                MessengerAction getConvAction = MessengerAction.GET_CONVERSATION;
                // On a parse failure a single request is failed through its pendingResults
                // callback. A list request is failed through its list callback, and its counters
                // are dropped so later events with this UUID see no pending list.
                if (conversation == null) {
                    manager.f(requestUuid);
                    if (action == getConvAction) {
                        manager.i(action, pendingResults.remove(requestUuid));
                    }
                    if (action == getConvsAction) {
                        remainingCounts.remove(requestUuid);
                        pendingItems.remove(requestUuid);
                        manager.i(action, conversationListRequests.remove(requestUuid));
                    }
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.b convResult = new com.melbevex.sdk.internal.messaging.b(action,
                        initiatorVal, conversation);
                boolean hasPendingRequest;
                // A list request counts as pending only while all three list maps hold the UUID.
                // Removing any one of them ends the gathering.
                if (remainingCounts.containsKey(requestUuid) && pendingItems.containsKey(requestUuid)
                        && conversationListRequests.containsKey(requestUuid)) {
                    hasPendingRequest = true;
                } else {
                    hasPendingRequest = false;
                }
                Integer remainingCount = remainingCounts.get(requestUuid);
                // Example with 2 conversations expected: the first event appends and stores 1, and
                // the second appends and stores 0. A stored 0 stops any further appends.
                if (hasPendingRequest && remainingCount != null && remainingCount.intValue() >= 1) {
                    List<Object> pendingConvs = pendingItems.get(requestUuid);
                    if (pendingConvs != null) {
                        pendingConvs.add(convResult);
                    }
                    remainingCounts.put(requestUuid, remainingCount.intValue() - 1);
                }
                // Because && binds tighter than ||, manager.f runs in three cases: a single
                // request; a list request with no remainingCounts entry; or the event that took
                // remaining from 1 to 0. In the example above, that is the second event only.
                if (action == getConvAction || action == getConvsAction && !remainingCounts.containsKey(requestUuid)
                        || hasPendingRequest && remainingCount != null && remainingCount.intValue() - 1 == 0) {
                    manager.f(requestUuid);
                }
                // The task receives the pending flag, the UUID and the action along with the
                // result. The result is passed whether or not it was also appended to a list.
                com.melbevex.sdk.internal.messaging.k.e(new com.facebook.internal.z(manager, hasPendingRequest, requestUuid,
                        action, convResult));
                break;
            }

            case "onUnsubscribe": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                // Same flow as onSubscribe; only the posted task differs.
                ArrayList userIds = com.melbevex.sdk.internal.messaging.k.l(eventMessage, "user_id");
                if (userIds == null) {
                    manager.i(action, callback);
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.o unsubscribeResult = new com.melbevex.sdk.internal.messaging.o(action,
                        initiatorVal, userIds);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.media3.common.util.c(manager, callback, 19, unsubscribeResult));
                break;
            }

            case "onGetPublicConversations": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                ArrayList<String> uuids = new ArrayList<>();
                try {
                    // Every element of the "uuid" array is read as a string. A failure at any
                    // element reports failure and posts nothing.
                    com.google.gson.f uuidArray = eventMessage.c().object.e().j("uuid").c();
                    for (int index = 0; index < uuidArray.a.size(); index++) {
                        uuids.add(uuidArray.a.get(index).g());
                    }
                } catch (JsonParseException jsonException) {
                    manager.i(action, callback);
                    com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + onIncomingEvent
                            + ": failed to parse json: " + jsonException.getMessage());
                    break;
                }
                initiator.longValue();
                com.melbevex.sdk.internal.messaging.c conversationsResult = new com.melbevex.sdk.internal.messaging.c(action);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.media3.exoplayer.audio.c(manager, callback, 17,
                        conversationsResult));
                break;
            }

            case "onSendMessage": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                // Same steps as onRemoveMessage and onEditMessage: a null from manager.k reports
                // failure; otherwise the message result is posted.
                com.melbevex.sdk.internal.messaging.f parsedMessage = manager.k(eventMessage, seqVal);
                if (parsedMessage == null) {
                    manager.i(action, callback);
                    break;
                }
                long initiatorVal = initiator;
                com.melbevex.sdk.internal.messaging.b messageResult = new com.melbevex.sdk.internal.messaging.b(action,
                        initiatorVal, parsedMessage);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.media3.common.util.c(manager, callback, 17, messageResult));
                break;
            }

            // Mirrors onGetConversation for GET_USER and GET_USERS, using userListRequests. The
            // item appended to a user list is the event d, which carries only the action, not the
            // parsed user.
            case "onGetUser": {
                if (requestUuid == null) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onGetUser: unexpected message");
                    break;
                }
                com.melbevex.sdk.internal.messaging.p user = manager.m(eventMessage);
                MessengerAction getUsersAction = MessengerAction.GET_USERS;
                MessengerAction getUserAction = MessengerAction.GET_USER;
                if (user == null) {
                    // On failure the counters are dropped and the matching callback is removed and
                    // reported, following the same split between single and list requests as
                    // onGetConversation.
                    manager.f(requestUuid);
                    if (action == getUserAction) {
                        manager.i(action, pendingResults.remove(requestUuid));
                    }
                    if (action == getUsersAction) {
                        remainingCounts.remove(requestUuid);
                        pendingItems.remove(requestUuid);
                        manager.i(action, userListRequests.remove(requestUuid));
                    }
                    break;
                }
                initiator.longValue();
                com.melbevex.sdk.internal.messaging.d userEvent = new com.melbevex.sdk.internal.messaging.d(action);
                boolean hasPendingRequest;
                // A user-list request is pending only while remainingCounts, pendingItems and
                // userListRequests all hold the UUID.
                if (remainingCounts.containsKey(requestUuid) && pendingItems.containsKey(requestUuid)
                        && userListRequests.containsKey(requestUuid)) {
                    hasPendingRequest = true;
                } else {
                    hasPendingRequest = false;
                }
                Integer remainingCount = remainingCounts.get(requestUuid);
                // Each event appends one item and lowers remaining by 1. For example, with 1
                // remaining the item is appended, 0 is stored, and manager.f runs below.
                if (hasPendingRequest && remainingCount != null && remainingCount.intValue() >= 1) {
                    List<Object> pendingUsers = pendingItems.get(requestUuid);
                    if (pendingUsers != null) {
                        pendingUsers.add(userEvent);
                    }
                    remainingCounts.put(requestUuid, remainingCount.intValue() - 1);
                }
                // Same precedence as in onGetConversation: manager.f runs for a single request,
                // for a list request without a count, or when this event used the last expected
                // slot.
                if (action == getUserAction || action == getUsersAction && !remainingCounts.containsKey(requestUuid)
                        || hasPendingRequest && remainingCount != null && remainingCount.intValue() - 1 == 0) {
                    manager.f(requestUuid);
                }
                com.melbevex.sdk.internal.messaging.k.e(new com.melbevex.sdk.internal.messaging.j(manager, hasPendingRequest,
                        requestUuid, action, userEvent));
                break;
            }

            case "onTyping": {
                manager.f(requestUuid);
                com.melbevex.sdk.messaging.b<Object> callback = requestUuid == null ? null : pendingResults.remove(requestUuid);
                try {
                    // Checks that "conversation" reads as a string and discards it. The typing
                    // event carries only the action.
                    eventMessage.c().object.e().j("conversation").g();
                } catch (JsonParseException jsonException) {
                    com.melbevex.sdk.internal.i.b("MessengerManager: onMessage " + onIncomingEvent
                            + ": failed to parse json: " + jsonException.getMessage());
                    manager.i(action, callback);
                    break;
                }
                initiator.longValue();
                com.melbevex.sdk.internal.messaging.d typingEvent = new com.melbevex.sdk.internal.messaging.d(action);
                com.melbevex.sdk.internal.messaging.k.e(new androidx.camera.core.s(manager, callback, 22, typingEvent));
                break;
            }

            default:
                // Events with names not listed above are logged and dropped; no callback is
                // touched.
                com.melbevex.sdk.internal.i.b("MessengerManager: onMessage: Unknown event type");
                break;
        }
    }

    @Override
    public final void run() {
        // Each case first casts the target and argument to the types its kind requires. Kind 17 is
        // the only one that continues in a separate method.
        switch (this.a) {
            case 0:
                // Kind 0 reads only the argument, as an Intent.
                l.a((Intent) this.c_3);
                return;
            // Kinds 1 to 4 pass the target and the argument unchanged to static helpers on the
            // target's class; kind 3 passes a Pair and a List.
            case 1:
                HttpPutTask.a((HttpPutTask) this.b_3, (String) this.c_3);
                return;
            case 2:
                Camera2Capturer.a((Camera2Capturer) this.b_3, (Camera2Capturer.Exception) this.c_3);
                return;
            case 3:
                Room.c((Pair) this.b_3, (List) this.c_3);
                return;
            case 4:
                VGVoiceAPIImpl.m((VGVoiceAPIImpl) this.b_3, (PushInvite) this.c_3);
                return;
            case 5: {
                com.melbevex.sdk.internal.a_2 clientConnector = (com.melbevex.sdk.internal.a_2) this.b_3;
                // The argument string is embedded in the message. For example, "abc" gives
                // "Connect timeout reached(abc)".
                clientConnector.f("Connect timeout reached(" + ((String) this.c_3) + ")");
                return;
            }
            case 6: {
                com.melbevex.sdk.internal.g voxClient = (com.melbevex.sdk.internal.g) this.b_3;
                String requestId = (String) this.c_3;
                // The callback is removed by request id, so the timeout acts at most once per id.
                // An id already removed from l yields null, and nothing is logged or called.
                com.melbevex.sdk.client.h callback = voxClient.l.remove(requestId);
                if (callback != null) {
                    com.melbevex.sdk.internal.i.b("Client: push token request " + requestId + " is failed due to timeout");
                    callback.a();
                }
                return;
            }
            case 8: {
                // Handles an in-call message. Only j1 subtypes are processed, and the three
                // instanceof checks below are independent, so a message matching more than one
                // type runs each matching block.
                com.melbevex.sdk.internal.call.i call = (com.melbevex.sdk.internal.call.i) this.b_3;
                k1 baseMessage = (k1) this.c_3;
                if (baseMessage instanceof j1) {
                    com.melbevex.sdk.internal.call.o streams = call.i_2;
                    if (baseMessage instanceof com.melbevex.sdk.internal.proto.g) {
                        com.melbevex.sdk.internal.proto.g endpointState = (com.melbevex.sdk.internal.proto.g) baseMessage;
                        String endpoint = endpointState.b();
                        boolean enabled = endpointState.c();
                        // Finds the first stream whose a equals the endpoint and queues t0 on its
                        // queue h when enabled, or u0 otherwise. When no stream matches, nothing
                        // is queued.
                        for (com.melbevex.sdk.internal.call.m callStream : streams.b) {
                            if (callStream.a.equals(endpoint)) {
                                com.melbevex.sdk.internal.callbacks.c eventQueue = callStream.h;
                                if (enabled) {
                                    eventQueue.a(new t0(callStream));
                                } else {
                                    eventQueue.a(new u0(callStream));
                                }
                                break;
                            }
                        }
                    }
                    if (baseMessage instanceof com.melbevex.sdk.internal.proto.a_2) {
                        com.melbevex.sdk.internal.proto.a_2 streamsUpdate = (com.melbevex.sdk.internal.proto.a_2) baseMessage;
                        HashMap<String, VideoStreamReceiveStopReason> hiddenStreams = streamsUpdate.c();
                        Set<String> appearedStreams = streamsUpdate.b();
                        // For each hidden stream id: if the stream found by d(id, true) has a
                        // video entry whose h equals that id, it receives f(id, reason). Otherwise
                        // the id and reason are parked in the map d, which the log calls pending.
                        if (hiddenStreams != null && !hiddenStreams.isEmpty()) {
                            com.melbevex.sdk.internal.i.c(streams.a() + "processEndpointStreamsHidden: " + hiddenStreams);
                            nextHidden:
                            for (Map.Entry<String, VideoStreamReceiveStopReason> entry : hiddenStreams.entrySet()) {
                                com.melbevex.sdk.internal.call.m callStream = streams.d(entry.getKey(), true);
                                if (callStream != null) {
                                    String streamId = entry.getKey();
                                    if (streamId != null && !streamId.isEmpty()) {
                                        for (Map.Entry<String, com.melbevex.sdk.internal.call.i0> videoEntry : callStream.i_2.entrySet()) {
                                            if (videoEntry.getValue().h.equals(streamId)) {
                                                callStream.f(entry.getKey(), entry.getValue());
                                                // Jumps to the next hidden entry, skipping the
                                                // pending put below, once a matching video entry has
                                                // been handled.
                                                continue nextHidden;
                                            }
                                        }
                                    }
                                }
                                com.melbevex.sdk.internal.i.c(streams.a()
                                        + "processEndpointStreamsHidden: unknown video stream for "
                                        + entry.getKey() + ", move to pending");
                                // Reached when no stream is found, when the id is empty, or when
                                // no video entry matches.
                                streams.d.put(entry.getKey(), entry.getValue());
                            }
                        }
                        if (appearedStreams != null && !appearedStreams.isEmpty()) {
                            com.melbevex.sdk.internal.i.c(streams.a() + "processEndpointStreamsAppeared: " + appearedStreams);
                            for (String streamId : appearedStreams) {
                                // Appeared ids go to the stream with a null reason. Ids without a
                                // stream are ignored rather than parked.
                                com.melbevex.sdk.internal.call.m callStream = streams.d(streamId, true);
                                if (callStream != null) {
                                    callStream.f(streamId, null);
                                }
                            }
                        }
                    }
                    if (baseMessage instanceof com.melbevex.sdk.internal.proto.d) {
                        // The text from d's b() is wrapped in an e0 event and handed to the call's
                        // dispatcher e.
                        com.melbevex.sdk.internal.callbacks.e0 textEvent = new com.melbevex.sdk.internal.callbacks.e0(call,
                                ((com.melbevex.sdk.internal.proto.d) baseMessage).b());
                        call.e.a(textEvent);
                    }
                }
                return;
            }
            case 9: {
                com.melbevex.sdk.internal.call.j callController = (com.melbevex.sdk.internal.call.j) this.b_3;
                com.melbevex.sdk.call.e callSettings = (com.melbevex.sdk.call.e) this.c_3;
                // The call to e on c comes before n, which then receives o and a callback object
                // holding both the controller and the call settings.
                callController.c.e();
                callController.c.n(callController.o, new com.melbevex.sdk.internal.call.j.a(callController, callSettings));
                return;
            }
            case 10: {
                com.melbevex.sdk.internal.call.s ringingTask = (com.melbevex.sdk.internal.call.k.c) this.b_3;
                com.melbevex.sdk.internal.call.i ringingCall = (com.melbevex.sdk.internal.call.i) this.c_3;
                com.melbevex.sdk.internal.call.i owner = ringingTask.this$0;
                // The ringing event is dispatched only while ICE is neither CONNECTED nor
                // COMPLETED. For example, in CHECKING, v becomes true and x is dispatched; once
                // CONNECTED, nothing happens.
                PeerConnection.IceConnectionState iceState = owner.t;
                if (iceState != PeerConnection.IceConnectionState.COMPLETED
                        && iceState != PeerConnection.IceConnectionState.CONNECTED) {
                    owner.v = true;
                    com.melbevex.sdk.internal.callbacks.x ringingEvent = new com.melbevex.sdk.internal.callbacks.x(ringingCall);
                    owner.e.a(ringingEvent);
                }
                return;
            }
            case 11:
                com.melbevex.sdk.internal.call.b0.a((com.melbevex.sdk.internal.call.b0) this.b_3,
                        (PeerConnection.IceConnectionState) this.c_3);
                return;
            case 12:
                com.melbevex.sdk.internal.call.b0.b((com.melbevex.sdk.internal.call.b0) this.b_3,
                        (com.melbevex.sdk.call.b) this.c_3);
                return;
            case 13:
                ((com.melbevex.sdk.internal.call.r) this.b_3).a((String) this.c_3);
                return;
            case 14: {
                com.melbevex.sdk.internal.call.f0 statsHistory = (com.melbevex.sdk.internal.call.f0) this.b_3;
                PeerConnection.IceConnectionState state = (PeerConnection.IceConnectionState) this.c_3;
                // FAILED counts the same as DISCONNECTED. Other states, such as NEW, CHECKING or
                // CLOSED, leave the issue level unchanged.
                boolean isDisconnected = state == PeerConnection.IceConnectionState.DISCONNECTED
                        || state == PeerConnection.IceConnectionState.FAILED;
                ConcurrentHashMap<QualityIssue, QualityIssueLevel> qualityIssues = statsHistory.g;
                v0 dispatcher = statsHistory.e;
                QualityIssueLevel criticalLevel = QualityIssueLevel.CRITICAL;
                // The level is stored and dispatched only on a change. Repeated DISCONNECTED
                // states produce a single CRITICAL event, and a later CONNECTED produces a single
                // NONE event.
                if (isDisconnected && qualityIssues.get(QualityIssue.ICE_DISCONNECTED) != criticalLevel) {
                    qualityIssues.put(QualityIssue.ICE_DISCONNECTED, criticalLevel);
                    dispatcher.a(new com.melbevex.sdk.internal.callbacks.w(criticalLevel));
                } else if ((state == PeerConnection.IceConnectionState.CONNECTED
                        || state == PeerConnection.IceConnectionState.COMPLETED)
                        && qualityIssues.get(QualityIssue.ICE_DISCONNECTED) == criticalLevel) {
                    // Recovery to NONE happens only from CRITICAL, so a CONNECTED state while the
                    // level is unset dispatches nothing.
                    QualityIssueLevel noneLevel = QualityIssueLevel.NONE;
                    qualityIssues.put(QualityIssue.ICE_DISCONNECTED, noneLevel);
                    dispatcher.a(new com.melbevex.sdk.internal.callbacks.w(noneLevel));
                }
                return;
            }
            case 15: {
                com.melbevex.sdk.internal.callbacks.b qualityEvent = (com.melbevex.sdk.internal.callbacks.b) this.c_3;
                // Kind 15 only logs the event and the listener message; the target is not read.
                com.melbevex.sdk.internal.i.e("Quality issue: " + qualityEvent);
                com.melbevex.sdk.internal.i.e("QualityCallbackController: invokeEvent: listener is not set");
                return;
            }
            case 17:
                a();
                return;
            case 18: {
                com.melbevex.sdk.internal.signaling.g signalingManager = (com.melbevex.sdk.internal.signaling.g) this.b_3;
                k1 packet = (k1) this.c_3;
                // Sends through the current connection e. When there is none, the packet is
                // dropped after logging, with no retry or queueing here.
                com.melbevex.sdk.internal.signaling.connection.d connection = signalingManager.e;
                if (connection != null) {
                    connection.m(packet);
                } else {
                    com.melbevex.sdk.internal.i.b("Signaling: failed to send message, connection is closed");
                }
                return;
            }
            case 19: {
                // Handles one raw incoming signaling message. It is parsed as an r1 envelope: h1
                // envelopes carry a sequenced payload, and the other types (g1, f1, c1, d1, e1)
                // are control packets handled in the else branch.
                com.melbevex.sdk.internal.signaling.connection.d connection = (com.melbevex.sdk.internal.signaling.connection.d) this.b_3;
                String messageJson = (String) this.c_3;
                Gson gson = connection.j;
                r1 packet;
                try {
                    // An envelope that does not parse is logged and dropped; no state changes.
                    packet = (r1) gson.d(r1.class, messageJson);
                } catch (JsonParseException parseException) {
                    com.melbevex.sdk.internal.i.b(connection.l() + "onMessage: failed to parse message: "
                            + parseException.getMessage());
                    return;
                }
                ConnectionState connecting = ConnectionState.CONNECTING;
                if (packet instanceof h1) {
                    h1 payloadPacket = (h1) packet;
                    int seq = payloadPacket.seq;
                    // k always takes the seq of the latest payload packet and is later echoed back
                    // in g1 replies.
                    connection.k = seq;
                    // The repeating timer is rebuilt on the first payload (seq 1) and whenever seq
                    // is exactly 50 past l. For example, with l at 100, seq 150 rebuilds it. Any
                    // previous timer is cancelled first so only one runs.
                    if (seq == 1 || seq - connection.l == 50) {
                        Future connectTimer = connection.t;
                        if (connectTimer != null) {
                            connectTimer.cancel(false);
                            connection.t = null;
                        }
                        // k was just set to seq, so the check matches the branch condition. At 50
                        // past l the task runs at once; at seq 1 (unless l is -49) it first runs
                        // after 5000 ms. Either way it then repeats every 5000 ms.
                        int initialDelay = connection.k - connection.l != 50 ? 5000 : 0;
                        connection.t = connection.e.scheduleAtFixedRate(
                                new com.melbevex.sdk.internal.signaling.connection.a_2(connection, 1), initialDelay, 5000L,
                                TimeUnit.MILLISECONDS);
                    }
                    String messagePayload;
                    try {
                        // The payload is re-extracted as text with org.json so that it can be
                        // parsed again into a specific message type. A malformed payload is logged
                        // and dropped.
                        messagePayload = new JSONObject(messageJson).getJSONObject("payload").toString();
                    } catch (JSONException jsonException) {
                        com.melbevex.sdk.internal.i.b(connection.l() + "onMessage: failed to parse message payload "
                                + jsonException.getMessage());
                        return;
                    }
                    // While connecting, only connection messages p1 are expected; every other
                    // payload type is handled in the branch that needs listener g.
                    if (connection.c_3 == connecting) {
                        p1 connectMessage;
                        try {
                            connectMessage = (p1) gson.d(p1.class, messagePayload);
                        } catch (JsonParseException parseException) {
                            com.melbevex.sdk.internal.i.b(connection.l() + "onMessage: failed to parse connection message");
                            return;
                        }
                        com.melbevex.sdk.internal.utils.d.b(connection.l() + "onMessage: " + messageJson);
                        if (connection.c_3 == connecting) {
                            // When a is set, connect messages drive the connectivity check held in
                            // r; otherwise only an n message calls i().
                            if (connection.a) {
                                com.melbevex.sdk.internal.signaling.connection.d.a_2 connectivityCheck = connection.r;
                                // An offer's SDP, the second element of params, becomes the remote
                                // offer on the check call a. The observer c keeps the offer id for
                                // the reply.
                                if (connectMessage instanceof com.melbevex.sdk.internal.proto.o) {
                                    k1 offer = (com.melbevex.sdk.internal.proto.o) connectMessage;
                                    String offerId = offer.a();
                                    connectivityCheck.a.n(new SessionDescription(SessionDescription.Type.OFFER,
                                            (String) offer.params.get(1)),
                                            new com.melbevex.sdk.internal.signaling.connection.c(connectivityCheck, offerId));
                                }
                                com.melbevex.sdk.internal.signaling.connection.d owner = connectivityCheck.this$0;
                                // A failure message ends the check through the static f on the
                                // owner, with a fixed reason.
                                if (connectMessage instanceof com.melbevex.sdk.internal.proto.l) {
                                    com.melbevex.sdk.internal.signaling.connection.d.f(owner,
                                            "handleConnectMessage: Connectivity check failed");
                                }
                                // Success only sets b; nothing proceeds until the finishing p
                                // message below.
                                if (connectMessage instanceof com.melbevex.sdk.internal.proto.m) {
                                    com.melbevex.sdk.internal.i.c(owner.l()
                                            + "handleConnectMessage: Connectivity check is successful");
                                    connectivityCheck.b = true;
                                }
                                // p finishes the check. It cancels the timeout, closes and clears
                                // the check call, and calls owner.i() only if a success message
                                // came first. So m must arrive before p for i() to run.
                                if (connectMessage instanceof com.melbevex.sdk.internal.proto.p) {
                                    Future checkTimeout = connectivityCheck.c;
                                    if (checkTimeout != null) {
                                        checkTimeout.cancel(true);
                                        connectivityCheck.c = null;
                                    }
                                    com.melbevex.sdk.internal.call.b0 checkCall = connectivityCheck.a;
                                    if (checkCall != null) {
                                        checkCall.c();
                                        connectivityCheck.a = null;
                                    }
                                    if (connectivityCheck.b) {
                                        owner.i();
                                    }
                                }
                            } else if (connectMessage instanceof com.melbevex.sdk.internal.proto.n) {
                                // Without the connectivity check, an n message alone calls i().
                                connection.i();
                            }
                        }
                    } else if (payloadPacket.payload != null && connection.g != null) {
                        // Tries m1, l1, q1, p1 and o1 in that order and keeps the first parse that
                        // does not throw, so earlier types take precedence over later ones. If all
                        // five fail, the failure is logged and nothing is forwarded.
                        k1 baseMessage;
                        try {
                            baseMessage = (k1) gson.d(m1.class, messagePayload);
                        } catch (JsonParseException callParseException) {
                            try {
                                baseMessage = (k1) gson.d(l1.class, messagePayload);
                            } catch (JsonParseException loginParseException) {
                                try {
                                    baseMessage = (k1) gson.d(q1.class, messagePayload);
                                } catch (JsonParseException pushParseException) {
                                    try {
                                        baseMessage = (k1) gson.d(p1.class, messagePayload);
                                    } catch (JsonParseException connectionParseException) {
                                        try {
                                            baseMessage = (k1) gson.d(o1.class, messagePayload);
                                        } catch (JsonParseException eventParseException) {
                                            com.melbevex.sdk.internal.i.b("Signaling: onMessage: failed to parse "
                                                    + messagePayload + eventParseException.getMessage());
                                            baseMessage = null;
                                        }
                                    }
                                }
                            }
                        }
                        if (baseMessage != null) {
                            // An s message only cancels the pending timer w and clears it; it is
                            // never forwarded to the listener.
                            if (baseMessage instanceof com.melbevex.sdk.internal.proto.s) {
                                Future pongTimer = connection.w;
                                if (pongTimer != null && !pongTimer.isCancelled()) {
                                    connection.w.cancel(true);
                                    connection.w = null;
                                }
                            } else {
                                // Login success and token refresh log their seq only. Messenger
                                // events that carry message text are logged with the text masked,
                                // so that "text" : "hi" appears as "text" : "*****". Everything
                                // else goes to the other logger.
                                if (baseMessage instanceof com.melbevex.sdk.internal.proto.m0) {
                                    com.melbevex.sdk.internal.i.c(connection.l() + "onMessage: loginSuccessful, seq: "
                                            + payloadPacket.seq);
                                } else if (baseMessage instanceof s0) {
                                    com.melbevex.sdk.internal.i.c(connection.l()
                                            + "onMessage: refreshOauthTokenSuccessful, seq: " + payloadPacket.seq);
                                } else if (baseMessage instanceof o1
                                        && (((o1) baseMessage).b().equals("onSendMessage")
                                        || ((o1) baseMessage).b().equals("onEditMessage")
                                        || ((o1) baseMessage).b().equals("onRetransmitEvents"))) {
                                    // message texts are masked before logging
                                    com.melbevex.sdk.internal.i.c(connection.l() + "onMessage: "
                                            + messageJson.replaceAll("\"text\" : \"[^\"]*\"", "\"text\" : \"*****\""));
                                } else {
                                    com.melbevex.sdk.internal.utils.d.b(connection.l() + "onMessage: " + messageJson);
                                }
                                com.melbevex.sdk.internal.signaling.g listener = (com.melbevex.sdk.internal.signaling.g) connection.g;
                                // Every parsed message except s is handed to the listener as a
                                // kind-10 task posted on the executor from utils.c.b().
                                com.melbevex.sdk.internal.utils.c.b()
                                        .d(new com.melbevex.sdk.internal.f(10, listener, baseMessage));
                            }
                        }
                    } else {
                        // Reached when the connection is not connecting and either the payload is
                        // null or no listener g is set.
                        com.melbevex.sdk.internal.i.b(connection.l() + "onMessage: invalid message payload");
                    }
                } else {
                    // Acknowledgements c1 are not logged at this level, while every other control
                    // packet is.
                    boolean isAck = packet instanceof c1;
                    if (!isAck) {
                        com.melbevex.sdk.internal.i.c(connection.l() + "onMessage: " + messageJson);
                    }
                    PriorityQueue messageQueue = connection.s;
                    ScheduledExecutorService executor = connection.e;
                    if (packet instanceof g1) {
                        g1 lastRx = (g1) packet;
                        // Each g1 is answered with a g1 carrying k, and the peer's value is stored
                        // in m.
                        connection.j(new g1(connection.k), true);
                        int remoteLastRx = connection.m = lastRx.seq;
                        // The connectivity check starts only while connecting, when the peer
                        // reports 0 and the flag a is set. Its timeout is scheduled 30000 ms ahead
                        // before the check call is built.
                        if (connection.c_3 == connecting && remoteLastRx == 0 && connection.a) {
                            com.melbevex.sdk.internal.signaling.connection.d.a_2 connectivityCheck = connection.new a_2();
                            connection.r = connectivityCheck;
                            connectivityCheck.c = executor.schedule(
                                    new com.google.firebase.perf.metrics.a_2(connectivityCheck, 18), 30000L,
                                    TimeUnit.MILLISECONDS);
                            // The check call gets an empty server list, with TCP candidates
                            // disabled, balanced bundling, negotiated RTCP multiplexing, continual
                            // gathering and ECDSA keys.
                            PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(new ArrayList<>());
                            configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                            configuration.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                            configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
                            configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                            configuration.keyType = PeerConnection.KeyType.ECDSA;
                            connectivityCheck.a = new com.melbevex.sdk.internal.call.b0(connection.h, configuration, null,
                                    "__default");
                            connectivityCheck.a.j(new com.melbevex.sdk.internal.call.w(), null);
                            connectivityCheck.a.o();
                        }
                        // After a reconnect the state returns to CONNECTED. Queued messages that
                        // the peer has confirmed (seq up to m) are then removed, and the rest are
                        // sent again.
                        if (connection.c_3 == ConnectionState.RECONNECTING) {
                            connection.c_3 = ConnectionState.CONNECTED;
                            boolean keepChecking = true;
                            // Removes from the head while seq is at most m, stopping after a head
                            // equal to m or at the first head above m. For example, with heads 5,
                            // 6, 7 and m at 6: 5 and 6 are removed and the loop stops.
                            do {
                                h1 queued = (h1) messageQueue.peek();
                                if (queued == null) {
                                    break;
                                }
                                if (queued.seq > connection.m) {
                                    com.melbevex.sdk.internal.i.c(connection.l()
                                            + "handleLastRxMessage: all messages are unconfirmed, resend them");
                                    keepChecking = false;
                                }
                                if (queued.seq <= connection.m) {
                                    messageQueue.remove(queued);
                                    com.melbevex.sdk.internal.i.c(connection.l()
                                            + "handleLastRxMessage: removed message with seq " + queued.seq
                                            + " from messageQueue, mRemoteLastRx: " + connection.m);
                                }
                                if (queued.seq == connection.m) {
                                    com.melbevex.sdk.internal.i.c(connection.l()
                                            + "handleLastRxMessage: removed all confirmed messages from queue");
                                    keepChecking = false;
                                }
                            } while (keepChecking);
                            ArrayList<h1> resent = new ArrayList<>();
                            // Sends each polled message with seq above m again, collecting it in
                            // resent. In the example above, 7 is resent.
                            while (true) {
                                h1 queued = (h1) messageQueue.poll();
                                if (queued == null) {
                                    break;
                                }
                                if (queued.seq > connection.m) {
                                    connection.j(queued, false);
                                    resent.add(queued);
                                    com.melbevex.sdk.internal.i.c(connection.l()
                                            + "handleLastRxMessage: resending message with seq " + queued.seq
                                            + ", mRemoteLastRx: " + connection.m);
                                    continue;
                                }
                                // A polled message at or below m ends the loop, and the resent
                                // messages are put back into the queue.
                                if (!resent.isEmpty()) {
                                    messageQueue.addAll(resent);
                                }
                                break;
                            }
                            resent.clear();
                            com.melbevex.sdk.internal.signaling.b listener = connection.g;
                            if (listener != null) {
                                com.melbevex.sdk.internal.signaling.g signalingManager = (com.melbevex.sdk.internal.signaling.g) listener;
                                // Once resending is done, the signaling manager receives a kind-16
                                // task posted on the shared executor.
                                com.melbevex.sdk.internal.utils.c.b()
                                        .d(new com.google.firebase.perf.metrics.a_2(signalingManager, 16));
                            }
                        }
                        // o is set on every g1, whether or not a reconnect or a check took place.
                        connection.o = true;
                    } else if (packet instanceof f1) {
                        f1 idPacket = (f1) packet;
                        String host = connection.f.getHost();
                        // A reconnector h is created once, from the packet id, the socket host and
                        // the executor, and only when the host is known.
                        if (host != null && connection.q == null) {
                            connection.q = new com.melbevex.sdk.internal.signaling.connection.h(idPacket.id, host, executor);
                        }
                    } else if (isAck) {
                        c1 ack = (c1) packet;
                        // The arrival time of each acknowledgement is recorded in p under "i:"
                        // followed by its seq.
                        connection.p.put("i:" + ack.seq, System.currentTimeMillis());
                        Future closeTimeout = connection.u;
                        // While the timer u is pending and a socket exists, an acknowledgement
                        // cancels u and closes the socket with 1000, the WebSocket normal-closure
                        // code, instead of pruning the queue.
                        if (closeTimeout != null && connection.f != null) {
                            closeTimeout.cancel(true);
                            connection.u = null;
                            connection.f.close(1000);
                        } else {
                            // Otherwise m takes the acknowledged seq and queued messages are
                            // removed from the head while their seq is at most m. For example, an
                            // ack of 7 removes heads 6 and 7 and stops at 8.
                            connection.m = ack.seq;
                            while (true) {
                                h1 queued = (h1) messageQueue.peek();
                                if (queued != null && queued.seq <= connection.m) {
                                    messageQueue.remove(queued);
                                } else {
                                    break;
                                }
                            }
                        }
                    } else if (packet instanceof d1) {
                        d1 seqRequest = (d1) packet;
                        // A d1 is answered with a c1 for the seq it names, and then h(true) is
                        // called.
                        connection.j(new c1(seqRequest.seq), true);
                        connection.h(true);
                    } else if (packet instanceof e1) {
                        // An e1 triggers only h(true), with no reply.
                        connection.h(true);
                    }
                }
                return;
            }
            case 20: {
                com.melbevex.sdk.internal.signaling.connection.c sessionObserver = (com.melbevex.sdk.internal.signaling.connection.c) this.b_3;
                String sdp = (String) this.c_3;
                com.melbevex.sdk.internal.signaling.connection.d.a_2 connectivityCheck = sessionObserver.b;
                // Runs once the remote SDP is set on the connectivity check. It sends a q message
                // carrying the same SDP and then calls d on the check call.
                com.melbevex.sdk.internal.i.a(connectivityCheck.this$0.l() + "remote sdp is set");
                com.melbevex.sdk.internal.proto.q sdpMessage = new com.melbevex.sdk.internal.proto.q(sdp, false);
                connectivityCheck.this$0.m(sdpMessage);
                // The observer passed to d receives both the session observer and the SDP.
                connectivityCheck.a.d(new com.melbevex.sdk.internal.signaling.connection.c.a(sessionObserver, sdp), false, true);
                return;
            }
            default: {
                // Handles a close reported to the reconnector; every kind without a case of its
                // own also ends here.
                com.melbevex.sdk.internal.signaling.connection.h reconnector = (com.melbevex.sdk.internal.signaling.connection.h) this.b_3;
                com.melbevex.sdk.internal.signaling.transport.a_2 closeReason = (com.melbevex.sdk.internal.signaling.transport.a_2) this.c_3;
                com.melbevex.sdk.internal.i.c("GWReconnector: onClose: " + closeReason);
                com.melbevex.sdk.internal.signaling.transport.d transport = reconnector.e;
                // The transport is detached and cleared so that a later close cannot reach it
                // through this reconnector.
                if (transport != null) {
                    transport.c = null;
                    reconnector.e = null;
                }
                // While f is below 15, another attempt is scheduled 2000 ms later and its future
                // is kept in i_2. From 15 upward, j is cancelled and d receives "Failed to
                // reconnect", provided d is set.
                if (reconnector.f < 15) {
                    com.melbevex.sdk.internal.hardware.e retryTask = new com.melbevex.sdk.internal.hardware.e(reconnector, 4);
                    reconnector.i_2 = reconnector.c.schedule(retryTask, 2000L, TimeUnit.MILLISECONDS);
                } else if (reconnector.d != null) {
                    reconnector.j.cancel();
                    reconnector.d.e("Failed to reconnect");
                }
                return;
            }
        }
    }
}
