package com.melbevex.sdk.messaging;

/**
 * Messenger requests, named by what they ask the server for.
 */
public enum MessengerAction {
    GET_CONVERSATION,
    GET_CONVERSATIONS,
    GET_USER,
    GET_USERS
}
