package com.melbevex.sdk.internal.callbacks;

/**
 * Field-less marker event, so listeners can tell it apart only by its class.
 */
public final class EmptyEventB extends CallbackEvent {
}
