/*
 * One callback per incoming call, carrying its headers and whether video comes in.
 */
package com.melbevex.sdk.client;

import com.melbevex.sdk.call.Call;

import java.util.Map;

/**
 * Listener of incoming calls.
 */
public interface ClientListener {
    void onIncomingCall(Call call, Map<String, String> headers, boolean hasIncomingVideo);
}
