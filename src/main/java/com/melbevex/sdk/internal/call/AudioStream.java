/*
 * Holds one audio stream's source, track, id and active flag as mutable public fields, and exposes
 * the id through Identifiable plus two text forms: describe, which includes the active state and
 * is used as a log prefix, and toString, which shows only the id.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.Identifiable;
import com.melbevex.webrtc.AudioSource;
import com.melbevex.webrtc.AudioTrack;

public class AudioStream implements Identifiable {
    public boolean active;
    public AudioSource audioSource;
    public AudioTrack audioTrack;
    public String streamId;

    @Override // com.melbevex.sdk.call.Identifiable
    public final String getId() {
        return this.streamId;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final String describe() {
        StringBuilder sb = new StringBuilder("AudioStream [");
        sb.append(this.streamId);
        // The trailing space lets a caller append a message right after the bracket, as
        // SendAudioTask does.
        sb.append(active ? ",ACTIVE] " : ",INACTIVE] ");
        return sb.toString();
    }

    @Override
    public final String toString() {
        return "AudioStream: " + this.streamId;
    }
}
