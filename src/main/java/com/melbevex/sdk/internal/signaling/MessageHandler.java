/*
 * Callback for one incoming signaling message; SignalingManager keeps a list of them.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.proto.BaseMessage;

public interface MessageHandler {
    void onIncomingMessage(BaseMessage message);
}
