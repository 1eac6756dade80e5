// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): the holder of the texture camera frames arrive on.
package com.melbevex.webrtc;

public class SurfaceTextureHelper {
    private volatile boolean disposed;

    SurfaceTextureHelper() {
    }

    public void dispose() {
        disposed = true;
    }
}
