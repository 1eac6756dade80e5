package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.call.EndpointListener;
import com.melbevex.sdk.call.VideoRenderer;
import com.melbevex.sdk.internal.CallbackDispatcher;
import com.melbevex.webrtc.VideoSink;

/**
 * A remote endpoint of a call, with its listener and the renderers of its video.
 */
public final class CallStream implements Endpoint {
    public final String id;
    public final AbstractCall call;
    public final VideoRendererHolder rendererHolder;
    public EndpointListener listener;
    /**
     * Set once the endpoint was announced, so it is announced only once.
     */
    public boolean notified;

    public CallStream(AbstractCall call, String id) {
        this.call = call;
        this.id = id;
        this.rendererHolder = new VideoRendererHolder(id);
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * A renderer that is a video sink is added; null removes every renderer added before.
     */
    @Override
    public void setVideoRenderer(VideoRenderer renderer) {
        if (renderer == null) {
            for (VideoSink sink : rendererHolder.sinks) {
                call.executor.execute(new CallbackDispatcher(8, rendererHolder, sink));
            }
        } else if (renderer instanceof VideoSink) {
            rendererHolder.addSink((VideoSink) renderer);
        }
    }

    @Override
    public void setEndpointListener(EndpointListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return "Endpoint [" + id + "]";
    }
}
