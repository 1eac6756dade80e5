/*
 * Packet that pairs an int seq value with an arbitrary payload object; the constructor sets both,
 * and they are serialized under seq and payload.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SeqPayloadResponse extends Packet {
    @Expose
    @SerializedName("payload")
    public Object payload;
    @Expose
    @SerializedName("seq")
    public int seq;

    public SeqPayloadResponse(int seq, Object payload) {
        this.seq = seq;
        this.payload = payload;
    }
}
