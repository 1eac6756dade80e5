/*
 * Holds the fields of one messenger event, filled from the JSON keys named in SerializedName.
 * @Expose lets these fields still be read when Gson is set to skip fields without that annotation.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a messenger event, filled only by Gson; absent fields stay null.
 */
public final class EventPayload {
    @Expose
    @SerializedName("on_incoming_event")
    public String on_incoming_event;

    @Expose
    @SerializedName("initiator")
    public Long initiator;

    @Expose
    @SerializedName("seq")
    public Long seq;

    @Expose
    @SerializedName("timestamp")
    public Long timestamp;

    @Expose
    @SerializedName("code")
    public Long code;

    @Expose
    @SerializedName("description")
    public String description;

    /**
     * Kept as a raw JsonElement, so the reader of the event decides what shape it has.
     */
    @Expose
    @SerializedName("object")
    public JsonElement object;
}
