package com.melbevex.sdk.hardware;

/**
 * What an audio file is played for; AudioFilePlayer maps it to a stream type.
 */
public enum AudioFileUsage {
    IN_CALL,
    NOTIFICATION,
    RINGTONE,
    UNKNOWN
}
