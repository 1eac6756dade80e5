package com.melbevex.sdk.internal.callbacks;

/**
 * Marker event with no fields, so only its type tells it apart.
 */
public final class EmptyEventA extends CallbackEvent {
}
