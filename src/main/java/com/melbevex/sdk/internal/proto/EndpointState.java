/*
 * Endpoint message filled by Gson with an endpoint string and an enabled flag.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EndpointState extends EndpointMessage {

    @Expose
    @SerializedName("endpoint")
    private String endpoint;

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    final public String getEndpoint() {
        return endpoint;
    }

    /**
     * If the enabled field is missing, the Boolean stays null, and this reports it as false.
     */
    final public boolean isEnabled() {
        return enabled != null ? enabled: false;
    }
}
