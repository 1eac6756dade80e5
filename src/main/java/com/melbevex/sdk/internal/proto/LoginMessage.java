/*
 * Base type for login messages; loginAdapter registers its eight subclasses by name.
 */
package com.melbevex.sdk.internal.proto;

public class LoginMessage extends BaseMessage {
}
