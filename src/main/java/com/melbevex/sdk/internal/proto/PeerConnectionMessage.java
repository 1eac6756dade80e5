/*
 * Base type for peer-connection messages; peerConnectionAdapter registers its ten subclasses.
 */
package com.melbevex.sdk.internal.proto;

public class PeerConnectionMessage extends BaseMessage {
}
