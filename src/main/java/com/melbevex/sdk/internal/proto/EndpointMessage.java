/*
 * Base type for the endpoint notifications in mediaAdapter; its params list is set to null.
 */
package com.melbevex.sdk.internal.proto;

public class EndpointMessage extends BaseMessage {
    public EndpointMessage() {
        params = null;
    }
}
