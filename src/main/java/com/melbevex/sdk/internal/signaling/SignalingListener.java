/*
 * Method-free type; ConfConnection implements it, and reportClosed tests for it with instanceof.
 */
package com.melbevex.sdk.internal.signaling;

public interface SignalingListener {
}
