package com.melbevex.sdk.call;

/**
 * Listener of one {@link Endpoint}, set with {@link Endpoint#setEndpointListener}. Every event
 * has an empty default.
 */
public interface EndpointListener {
}
