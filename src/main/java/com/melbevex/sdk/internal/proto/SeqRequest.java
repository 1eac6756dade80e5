/*
 * Request packet holding a single int seq, given at construction and serialized under seq.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SeqRequest extends Packet {

    @Expose
    @SerializedName("seq")
    public int seq;

    public SeqRequest(int seq) {
        this.seq = seq;
    }
}
