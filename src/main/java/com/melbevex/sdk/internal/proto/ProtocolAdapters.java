/*
 * Builds one runtime type adapter factory per message family and exposes each as a static
 * constant, created once when the class loads. Each factory starts from a base class and the name
 * of the field that holds the label. Each registerSubtype call then pairs one subclass with one
 * label value. Packets use the field "type", and every other family uses "name". A separate static
 * helper trims a header map down to custom entries.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.sdk.internal.utils.GoogleRuntimeTypeAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public final class ProtocolAdapters {
    /**
     * No establish method reads another of these fields, so the order of these six static
     * initializers does not matter.
     */
    public static final GoogleRuntimeTypeAdapterFactory<PeerConnectionMessage> peerConnectionAdapter = establishPeerConnectionAdapter();
    public static final GoogleRuntimeTypeAdapterFactory<LoginMessage> loginAdapter = establishLoginAdapter();
    public static final GoogleRuntimeTypeAdapterFactory<PushMessage> pushAdapter = establishPushAdapter();
    public static final GoogleRuntimeTypeAdapterFactory<CallMessage> callAdapter = establishCallAdapter();
    public static final GoogleRuntimeTypeAdapterFactory<EndpointMessage> mediaAdapter = establishMediaAdapter();
    public static final GoogleRuntimeTypeAdapterFactory<Packet> packetAdapter = establishPacketAdapter();

    /**
     * Packet labels do not echo class names: "ack" selects SeqRequest and "close" selects
     * SeqResponse. Look a label up here rather than inferring it from a class name.
     */
    private static GoogleRuntimeTypeAdapterFactory<Packet> establishPacketAdapter() {
        GoogleRuntimeTypeAdapterFactory<Packet> packetAdapter = new GoogleRuntimeTypeAdapterFactory<>(Packet.class, "type");
        packetAdapter.registerSubtype(SeqRequest.class, "ack");
        packetAdapter.registerSubtype(ErrorResponse.class, "error");
        packetAdapter.registerSubtype(IdResponse.class, "id");
        packetAdapter.registerSubtype(SeqAckResponse.class, "lastrx");
        packetAdapter.registerSubtype(SeqPayloadResponse.class, "msg");
        packetAdapter.registerSubtype(SeqResponse.class, "close");
        return packetAdapter;
    }

    /**
     * Covers both directions of the login exchange: request classes with constructors, and reply
     * classes such as LoginSuccessful and RefreshOauthTokenFailed.
     */
    private static GoogleRuntimeTypeAdapterFactory<LoginMessage> establishLoginAdapter() {
        GoogleRuntimeTypeAdapterFactory<LoginMessage> result = new GoogleRuntimeTypeAdapterFactory<>(LoginMessage.class, "name");
        result.registerSubtype(LoginRequest.class, "login");
        result.registerSubtype(LoginSuccessful.class, "loginSuccessful");
        result.registerSubtype(LoginFailed.class, "loginFailed");
        result.registerSubtype(GenerateOneTimeKeyRequest.class, "loginGenerateOneTimeKey");
        result.registerSubtype(LoginUsingOneTimeKeyRequest.class, "loginUsingOneTimeKey");
        result.registerSubtype(RefreshOauthTokenRequest.class, "refreshOauthToken");
        result.registerSubtype(RefreshOauthTokenFailed.class, "refreshOauthTokenFailed");
        result.registerSubtype(RefreshOauthTokenSuccessful.class, "refreshOauthTokenSuccessful");
        return result;
    }

    /**
     * Push family: two token requests, their two results, and feedback. The classes that set name
     * in a constructor use exactly the label registered here.
     */
    private static GoogleRuntimeTypeAdapterFactory<PushMessage> establishPushAdapter() {
        GoogleRuntimeTypeAdapterFactory<PushMessage> result = new GoogleRuntimeTypeAdapterFactory<>(PushMessage.class, "name");
        result.registerSubtype(RegisterPushToken.class, "registerPushToken");
        result.registerSubtype(UnregisterPushToken.class, "unregisterPushToken");
        result.registerSubtype(RegisterPushTokenResult.class, "registerPushTokenResult");
        result.registerSubtype(UnregisterPushTokenResult.class, "unregisterPushTokenResult");
        result.registerSubtype(PushFeedback.class, "pushFeedback");
        return result;
    }

    // Keeps only the custom "X-" headers and "VI-CallData".
    public static HashMap filterCustomHeaders(Map headers) {
        // A null map gives null rather than an empty map, so absent headers stay distinct from
        // headers with no custom entries.
        if (headers == null)
            return null;

        String key;
        String value;
        // Keys and values are cast to String as they are copied, so the input must map strings to
        // strings; HashMap does not keep insertion order.
        HashMap result = new HashMap();
        for (Object o : headers.entrySet())  {
            key = (String) ((Map.Entry) o).getKey();
            // The prefix test is case-sensitive: "X-Foo" passes, while "x-foo" and "Content-Type"
            // are dropped. "VI-CallData" must match exactly.
            if (key.startsWith("X-") || key.equals("VI-CallData")) {
                value = (String) ((Map.Entry) o).getValue();
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * The call family is the largest, with 23 labels. Many select classes whose names do not echo
     * them, e.g. "handleIncomingConnection" selects FlagMessage and "handleConnectionFailed"
     * selects EmptyResponseMessage.
     */
    private static GoogleRuntimeTypeAdapterFactory<CallMessage> establishCallAdapter() {
        GoogleRuntimeTypeAdapterFactory<CallMessage> result = new GoogleRuntimeTypeAdapterFactory<>(CallMessage.class, "name");
        result.registerSubtype(FlagMessage.class, "handleIncomingConnection");
        result.registerSubtype(RejectCall.class, "rejectCall");
        result.registerSubtype(AcceptCall.class, "acceptCall");
        result.registerSubtype(CreateCall.class, "createCall");
        result.registerSubtype(CallConference.class, "callConference");
        result.registerSubtype(ReInviteRequest.class, "ReInvite");
        result.registerSubtype(HandleAcceptReinvite.class, "handleAcceptReinvite");
        result.registerSubtype(AcceptReInviteRequest.class, "AcceptReInvite");
        result.registerSubtype(OfferMessage.class, "handleReInvite");
        result.registerSubtype(DisconnectCall.class, "disconnectCall");
        result.registerSubtype(AnswerMessage.class, "handleConnectionConnected");
        result.registerSubtype(EmptyRequestMessage.class, "handleConnectionDisconnected");
        result.registerSubtype(EmptyResponseMessage.class, "handleConnectionFailed");
        result.registerSubtype(PlainReInviteMessage.class, "handleSipEvent");
        result.registerSubtype(PlainRequestMessage.class, "handleRingOut");
        result.registerSubtype(StopRinging.class, "stopRinging");
        result.registerSubtype(UrlRandMessage.class, "handleSIPInfo");
        result.registerSubtype(SendSipInfo.class, "sendSIPInfo");
        result.registerSubtype(StartEarlyMedia.class, "startEarlyMedia");
        result.registerSubtype(PlainMessage.class, "handleRejectReinvite");
        result.registerSubtype(OnIceConfig.class, "onICEConfig");
        // DestroyPc is also registered under "__destroyPC" in the peer-connection factory. Because
        // the two factories are built on different base classes, each maps the label to its own
        // subclass.
        result.registerSubtype(DestroyPcCall.class, "__destroyPC");
        result.registerSubtype(ConfirmIncomingConnection.class, "confirmIncomingConnection");
        return result;
    }

    /**
     * Endpoint family, exposed as mediaAdapter; its labels are manageEndpoints, requestVideoSize,
     * hello, vad, endpointStreamsUpdated, requestLayers and message.
     */
    private static GoogleRuntimeTypeAdapterFactory<EndpointMessage> establishMediaAdapter() {
        GoogleRuntimeTypeAdapterFactory<EndpointMessage> result = new GoogleRuntimeTypeAdapterFactory<>(EndpointMessage.class, "name");
        result.registerSubtype(NestedMapNotification.class, "manageEndpoints");
        result.registerSubtype(NestedIntMapNotification.class, "requestVideoSize");
        result.registerSubtype(EmptyNotification.class, "hello");
        result.registerSubtype(EndpointState.class, "vad");
        result.registerSubtype(VideoStreamsUpdate.class, "endpointStreamsUpdated");
        result.registerSubtype(LayersNotification.class, "requestLayers");
        result.registerSubtype(MessageBody.class, "message");
        return result;
    }

    /**
     * Every peer-connection label starts with two underscores. ConfirmPc, MuteLocal, AddCandidate
     * and Ping each set name to exactly the label registered here.
     */
    private static GoogleRuntimeTypeAdapterFactory<PeerConnectionMessage> establishPeerConnectionAdapter() {
        GoogleRuntimeTypeAdapterFactory<PeerConnectionMessage> result = new GoogleRuntimeTypeAdapterFactory<>(PeerConnectionMessage.class, "name");
        result.registerSubtype(CreateConnection.class, "__createConnection");
        result.registerSubtype(ConfirmPc.class, "__confirmPC");
        result.registerSubtype(ConnectionFailed.class, "__connectionFailed");
        result.registerSubtype(ConnectionSuccessful.class, "__connectionSuccessful");
        result.registerSubtype(CreatePc.class, "__createPC");
        result.registerSubtype(DestroyPc.class, "__destroyPC");
        result.registerSubtype(MuteLocal.class, "__muteLocal");
        result.registerSubtype(AddCandidate.class, "__addCandidate");
        result.registerSubtype(Ping.class, "__ping");
        result.registerSubtype(Pong.class, "__pong");
        return result;
    }

}
