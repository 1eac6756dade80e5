package com.melbevex.sdk.call;

public final class VideoDirections {
    /**
     * If true, video can be received.
     */
    public boolean receive = true;
    /**
     * If true, video is sent to the other side.
     */
    public boolean send = true;

    /**
     * Keeps both directions enabled.
     */
    public VideoDirections() {}

    /**
     * Argument order is receive first, then send.
     */
    public VideoDirections(boolean receive, boolean send) {
        this.receive = receive;
        this.send = send;
    }
}
