/*
 * Subtype registered for "__createPC"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class CreatePc extends PeerConnectionMessage {

}
