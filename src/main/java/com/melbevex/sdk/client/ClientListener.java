package com.melbevex.sdk.client;

import com.melbevex.sdk.call.Call2;

import java.util.Map;

/**
 * Listener of incoming calls.
 */
public interface ClientListener {
    void onIncomingCall(Call2 call, Map<String, String> headers, boolean hasIncomingVideo);
}
