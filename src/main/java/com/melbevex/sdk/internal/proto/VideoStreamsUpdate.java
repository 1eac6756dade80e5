/*
 * Endpoint message whose payload lists the video streams that appeared and those that were hidden,
 * each as a string map. The getters turn the appeared map into its key set and the hidden map into
 * stop reasons, and return null when the payload or that map is absent.
 */
package com.melbevex.sdk.internal.proto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melbevex.sdk.call.VideoStreamReceiveStopReason;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unused", "CanBeFinal", "WeakerAccess"})
public final class VideoStreamsUpdate extends EndpointMessage {

    @Expose
    @SerializedName("payload")
    private EndpointStreams mEndpointStreams;

    // Returns the key set view of the appeared map, so later changes to that map show through.
    final public Set<String> getStreamIds() {
        if (mEndpointStreams != null && mEndpointStreams.getAppeared() != null)
            return mEndpointStreams.getAppeared().keySet();
        else
            return null;
    }

    @Nullable
    final public HashMap getStreamReceiveStopReasons() {
        if (mEndpointStreams != null && mEndpointStreams.getHidden() != null) {
            // A new map is built on each call, so changes made by callers do not touch the
            // deserialized hidden map.
            HashMap<String, VideoStreamReceiveStopReason> stopReasonMap = new HashMap<>();
            for (Map.Entry<String, String> entry : mEndpointStreams.getHidden().entrySet()) {
                // "m" marks a stream stopped manually, anything else automatically
                if (entry.getValue().equals("m"))
                    stopReasonMap.put(entry.getKey(), VideoStreamReceiveStopReason.MANUAL);
                else
                    stopReasonMap.put(entry.getKey(), VideoStreamReceiveStopReason.AUTOMATIC);
            }
            return stopReasonMap;
        } else {
            return null;
        }
    }

    // Non-static inner class that Gson deserializes as the payload, with string maps under
    // appeared and hidden.
    final public class EndpointStreams {
        @Expose
        @SerializedName("appeared")
        private Map<String, String> mAppeared;
        @Expose
        @SerializedName("hidden")
        private Map<String, String> mHidden;

        public final Map<String, String> getAppeared() {
            return mAppeared;
        }

        public final Map<String, String> getHidden() {
            return mHidden;
        }
    }
}
