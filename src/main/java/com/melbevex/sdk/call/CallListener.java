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
}
