/*
 * Subtype registered for "startEarlyMedia"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class StartEarlyMedia extends CallMessage {
}
