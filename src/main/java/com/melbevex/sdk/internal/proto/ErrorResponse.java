/*
 * Packet carrying an error code and message, which Gson maps from the code and msg fields.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ErrorResponse extends Packet {
    @SuppressWarnings({"CanBeFinal", "unused"})
    @Expose
    @SerializedName("code")
    public int code;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("msg")
    public String msg;
}
