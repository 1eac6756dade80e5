/*
 * Endpoint message holding a list of layer strings, which Gson fills from the layers field.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LayersNotification extends EndpointMessage {

    @Expose
    @SerializedName("layers")
    private List<String> mLayers;

}
