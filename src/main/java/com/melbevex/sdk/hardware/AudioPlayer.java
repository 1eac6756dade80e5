package com.melbevex.sdk.hardware;

/**
 * A player of an audio file.
 */
public interface AudioPlayer {
}
