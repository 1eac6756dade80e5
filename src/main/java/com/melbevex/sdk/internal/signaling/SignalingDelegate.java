/*
 * Method-free type; SignalingManager implements it and holders cast it back to SignalingManager.
 */
package com.melbevex.sdk.internal.signaling;

public interface SignalingDelegate {
}
