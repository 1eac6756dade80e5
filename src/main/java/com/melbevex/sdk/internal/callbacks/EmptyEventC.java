package com.melbevex.sdk.internal.callbacks;

/**
 * Empty marker event with no data, so only its type distinguishes it.
 */
public final class EmptyEventC extends CallbackEvent {
}
