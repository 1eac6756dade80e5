package com.melbevex.sdk.internal.callbacks;

/**
 * Client session event; its type alone carries the meaning.
 */
public final class ReconnectedEvent extends CallbackEvent {
}
