package com.melbevex.sdk.internal.call;

/**
 * Source of call statistics for the audio analysis.
 */
public final class AudioEventSource {
    private AudioEventSource() {
    }

    /**
     * Takes statistics as the collector delivers them.
     */
    public interface Listener extends StatsCollector.StatsCallback {
    }
}
