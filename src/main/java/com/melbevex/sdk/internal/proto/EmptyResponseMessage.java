/*
 * Call message type with no fields or behavior beyond its base class.
 */
package com.melbevex.sdk.internal.proto;

public final class EmptyResponseMessage extends CallMessage {
}
