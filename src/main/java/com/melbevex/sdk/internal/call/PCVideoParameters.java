/*
 * Mutable video settings for a peer connection: send, receive, capture, screen-share and playout
 * flags plus a preferred codec. The codec defaults to VP8 and is logged when changed through the
 * setter.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.VideoCodec;
import com.melbevex.sdk.internal.Logger;

public final class PCVideoParameters {
    public boolean capture;
    public VideoCodec preferredCodec;
    public boolean receive;
    public boolean send;
    public boolean screenShare;
    public boolean playout = true;

    /**
     * A new instance starts with send, receive and screen share off, and with capture and playout
     * on.
     */
    public PCVideoParameters() {
        VideoCodec videoCodec = VideoCodec.VP8;
        this.preferredCodec = videoCodec;
        this.send = false;
        this.receive = false;
        this.screenShare = false;
        this.capture = true;
        this.preferredCodec = videoCodec;
    }

    public final void setPreferredCodec(VideoCodec videoCodec) {
        this.preferredCodec = videoCodec;
        Logger.logDebug("PCVideoParameters: Preferred video codec: " + videoCodec);
    }

    @Override
    public final String toString() {
        // Only send and receive are reported; the stream type part is fixed text.
        return "PCVideoParameters: send: " + this.send + ", receive: " + this.receive + ", stream type: null";
    }
}
