/*
 * Call message type that adds nothing to its base class.
 */
package com.melbevex.sdk.internal.proto;

public final class PlainMessage extends CallMessage {
}
