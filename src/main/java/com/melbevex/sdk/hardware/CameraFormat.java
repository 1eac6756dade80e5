/*
 * Immutable width and height of one camera capture resolution.
 */
package com.melbevex.sdk.hardware;

/**
 * A resolution the camera supports.
 */
public final class CameraFormat {
    public final int width;
    public final int height;

    public CameraFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
