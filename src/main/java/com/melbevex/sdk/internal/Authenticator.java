package com.melbevex.sdk.internal;

/**
 * Holds the client's connection and login state.
 */
public final class Authenticator {
    public volatile AuthenticatorState state = AuthenticatorState.DISCONNECTED;
    /**
     * The state before a reconnect began, taken back once it succeeds.
     */
    public volatile AuthenticatorState stateBeforeReconnect;
}
