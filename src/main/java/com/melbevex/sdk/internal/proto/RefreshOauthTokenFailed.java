/*
 * Subtype registered for "refreshOauthTokenFailed"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class RefreshOauthTokenFailed extends LoginMessage {
}
