package com.melbevex.sdk.internal.callbacks;

/**
 * Base callback event class
 */
public class CallbackEvent {
}
