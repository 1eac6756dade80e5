package com.melbevex.sdk.internal;

/**
 * Handler of a connection's events; a connection drops it on cleanup.
 */
public interface EventHandler {
}
