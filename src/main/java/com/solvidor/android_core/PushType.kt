/*
 * Names the kinds of push notification that a client can tell apart.
 */
package com.solvidor.android_core

enum class PushType {
    INCOMING_CALL,
    CONVERSATION_INVITE,
    NEW_MESSAGE,
    CUSTOM,
    UNKNOWN,
}
