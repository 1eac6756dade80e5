/*
 * Subtype registered for "stopRinging"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class StopRinging extends CallMessage {
}
