package com.melbevex.sdk.internal.call;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote endpoints of one call, in the order they joined.
 */
public final class CallStreamManager {
    public final AbstractCall call;
    public final CopyOnWriteArrayList<CallStream> streams = new CopyOnWriteArrayList<>();
    /**
     * Id of the endpoint being set up, for a conference.
     */
    public String currentId;

    public CallStreamManager(AbstractCall call) {
        this.call = call;
    }

    public CallStream getStream(String id) {
        for (CallStream stream : streams) {
            if (stream.id.equals(id)) {
                return stream;
            }
        }
        return null;
    }

    /**
     * Returns the endpoint with the id, adding it first if it is new.
     */
    public CallStream addStream(String id) {
        String streamId = id != null ? id : "";
        CallStream stream = getStream(streamId);
        if (stream == null) {
            stream = new CallStream(call, streamId);
            streams.add(stream);
        }
        currentId = streamId;
        return stream;
    }
}
