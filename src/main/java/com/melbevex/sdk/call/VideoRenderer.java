package com.melbevex.sdk.call;

/**
 * Renderer of video stream
 */
public interface VideoRenderer {
}
