/*
 * A chat service message that carries request_uuid, payload and a fixed service value of "chat".
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChatMessage extends BaseMessage {

    @Expose
    @SerializedName("request_uuid")
    public String request_uuid;

    @Expose
    @SerializedName("payload")
    public Object payload;

    @Expose
    @SerializedName("service")
    public final String service = "chat";

    public ChatMessage() {
        // Replaces the inherited empty list with null, so the message holds no params list.
        params = null;
    }
}
