package com.melbevex.sdk.internal.call;

/**
 * This is an interface implemented by {@link AbstractCall} class.
 * {@link CallSignalingBridge} holds its listener by this type.
 */
public interface CallMarker {}
