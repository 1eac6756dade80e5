/*
 * Base type for call-level messages; ProtocolAdapters.callAdapter registers its subclasses by
 * name.
 */
package com.melbevex.sdk.internal.proto;

public class CallMessage extends BaseMessage {
}
