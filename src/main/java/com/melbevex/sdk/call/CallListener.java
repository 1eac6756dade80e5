package com.melbevex.sdk.call;

import java.util.Map;

/**
 * Listener for events of a {@link Call2}.
 */
public interface CallListener {
    /**
     * Every callback has an empty default, so listeners override only the events they handle.
     */
    default void onCustomDataReceived(Call2 call, Map<String, String> customData) { }
    default void onConnected(Call2 call) { }
    default void onDisconnected(Call2 call) { }
    default void onCallInfoReceived(Call2 call, Map<String, String> callInfo) { }
    default void onRinging(Call2 call) { }
    /**
     * Triggered when the call fails.
     */
    default void onFailed(Call2 call, int errorCode, String reason) { }
    /**
     * Triggered when a new endpoint is added to the call.
     */
    default void onEndpointAdded(Call2 call, Endpoint2 endpoint) { }
    /**
     * Triggered when video sending in the call is enabled or disabled.
     */
    default void onVideoEnabledChanged(Call2 call, boolean enabled) { }
    /**
     * Triggered when the remote side answers; headers are the answer's custom headers.
     */
    default void onCallConnected(Call2 call, Map<String, String> headers) { }
    /**
     * Triggered when the remote side starts ringing.
     */
    default void onCallRinging(Call2 call, Map<String, String> headers) { }
    /**
     * Triggered when the call ends; answeredElsewhere is true when another device took it.
     */
    default void onCallDisconnected(Call2 call, boolean answeredElsewhere) { }
    /**
     * Triggered when audio starts flowing in the call.
     */
    default void onCallAudioStarted(Call2 call) { }
    default void onCallReconnecting(Call2 call) { }
    default void onCallReconnected(Call2 call) { }
}
