/*
 * Subtype registered for "loginFailed"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class LoginFailed extends LoginMessage {
}
