package com.melbevex.sdk.internal.callbacks;

/**
 * Marker event without fields, so its class alone carries its meaning.
 */
public final class EmptyEventD extends CallbackEvent {
}
