/*
 * Every protocol message shares this shape: a name serialized under the key "a", plus a list of
 * positional params.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseMessage {

    @SerializedName("a")
    public String name;

    @SerializedName("params")
    public ArrayList params = new ArrayList();

    public final String getFirstParam() {
        // Returns null when params is empty; otherwise the first entry is cast to String.
        return params.isEmpty() ? null : (String) params.get(0);
    }
}
