/*
 * Endpoint message whose payload is a three-level string-keyed map ending in string lists, held as
 * Object and serialized under payload.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class NestedMapNotification extends EndpointMessage {

    @Expose
    @SerializedName("payload")
    Object payload;

    public NestedMapNotification(Map<String, Map<String, Map<String, List<String>>>> payload) {
        this.payload = payload;
    }
}
