// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): an audio track over an AudioSource.
package com.solvidor.webrtc;

import java.util.concurrent.atomic.AtomicLong;

public class AudioTrack extends MediaStreamTrack {
    private static final AtomicLong HANDLES = new AtomicLong(1);

    private final long nativeAudioTrack = HANDLES.getAndIncrement();

    AudioTrack(String id, AudioSource source) {
        super(id, "audio");
    }

    /** A handle naming this track; the stand-in has no native object behind it. */
    public long getNativeAudioTrack() {
        return nativeAudioTrack;
    }
}
