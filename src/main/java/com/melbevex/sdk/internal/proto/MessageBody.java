/*
 * Endpoint message wrapping one string, which Gson writes and reads under the payload key; the
 * string is set once in the constructor.
 */
package com.melbevex.sdk.internal.proto;

import androidx.annotation.RestrictTo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class MessageBody extends EndpointMessage {
    @Expose
    @SerializedName("payload")
    private final String mMessage;

    public MessageBody(String message) {
        this.mMessage = message;
    }

    public final String getMessage() {
        return mMessage;
    }
}
