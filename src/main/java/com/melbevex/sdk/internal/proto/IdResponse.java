/*
 * Packet with a single string id, which Gson maps from the id field.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class IdResponse extends Packet {

    @Expose
    @SerializedName("id")
    public String id;
}
