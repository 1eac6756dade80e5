package com.melbevex.sdk.call;

import java.util.Map;

/**
 * Listener for events of a {@link Call}.
 */
public interface CallListener {
    /**
     * Every callback has an empty default, so listeners override only the events they handle.
     */
    default void onCustomDataReceived(Call call, Map<String, String> customData) { }
    default void onConnected(Call call) { }
    default void onDisconnected(Call call) { }
    default void onCallInfoReceived(Call call, Map<String, String> callInfo) { }
    default void onRinging(Call call) { }
    /**
     * Triggered when the call fails.
     */
    default void onFailed(Call call, int errorCode, String reason) { }
    /**
     * Triggered when a new endpoint is added to the call.
     */
    default void onEndpointAdded(Call call, Endpoint endpoint) { }
    /**
     * Triggered when video sending in the call is enabled or disabled.
     */
    default void onVideoEnabledChanged(Call call, boolean enabled) { }
    /**
     * Triggered when the remote side answers; headers are the answer's custom headers.
     */
    default void onCallConnected(Call call, Map<String, String> headers) { }
    /**
     * Triggered when the remote side starts ringing.
     */
    default void onCallRinging(Call call, Map<String, String> headers) { }
    /**
     * Triggered when the call ends; answeredElsewhere is true when another device took it.
     */
    default void onCallDisconnected(Call call, boolean answeredElsewhere) { }
    /**
     * Triggered when audio starts flowing in the call.
     */
    default void onCallAudioStarted(Call call) { }
    default void onCallReconnecting(Call call) { }
    default void onCallReconnected(Call call) { }
}
