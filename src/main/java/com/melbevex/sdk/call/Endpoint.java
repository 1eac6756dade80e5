package com.melbevex.sdk.call;

import androidx.annotation.Nullable;

/**
 * Contains current endpoint state.
 */
public interface Endpoint {
    /**
     * You can get endpoint's ID
     */
    String getId();

    /**
     * The annotation allows a null renderer.
     */
    void setVideoRenderer(@Nullable VideoRenderer renderer);

    /**
     * A null listener removes the current one.
     */
    void setEndpointListener(@Nullable EndpointListener listener);
}
