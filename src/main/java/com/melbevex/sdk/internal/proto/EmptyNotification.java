/*
 * Endpoint message type that adds no fields or behavior to its base class.
 */
package com.melbevex.sdk.internal.proto;

public final class EmptyNotification extends EndpointMessage {
}
