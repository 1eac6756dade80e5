package com.melbevex.sdk.call;

/**
 * Listener of one {@link Endpoint2}, set with {@link Endpoint2#setEndpointListener}. Every event
 * has an empty default.
 */
public interface EndpointListener {
}
