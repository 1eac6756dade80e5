/*
 * Holds an incoming service event. Its private fields are filled from the keys service, to,
 * request_uuid, event and payload, and the payload is typed as EventPayload. Only the event name,
 * the payload and the request id have getters; service and to are kept but not exposed by this
 * class.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EventMessage extends BaseMessage {

    @Expose
    @SerializedName("service")
    private String service;

    @Expose
    @SerializedName("to")
    private String to;

    @Expose
    @SerializedName("request_uuid")
    private String request_uuid;

    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("payload")
    private EventPayload payload;

    public final String getEvent() {
        return event;
    }

    public final EventPayload getPayload() {
        return payload;
    }

    public final String getRequestUuid() {
        return request_uuid;
    }

}
