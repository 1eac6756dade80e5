/*
 * Connection state callbacks; implementers must supply only the disconnect and failure cases.
 */
package com.melbevex.sdk.internal.signaling;

public interface ConnectionListener {
    void onDisconnected();
    void onFailure(String reason);
    default void onConnected() {}
    default void onReconnecting() {}
}
