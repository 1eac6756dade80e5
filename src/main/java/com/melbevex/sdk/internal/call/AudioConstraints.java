/*
 * Builds a WebRTC MediaConstraints object whose mandatory list carries four audio-processing flags
 * (echo cancellation, auto gain, high-pass filter and noise suppression), all set to "true" or all
 * to "false".
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.webrtc.MediaConstraints;

/**
 * Audio constraints for usage in WebRTC native SDK.
 * These constraints enable audio processing by default.
 */
public final class AudioConstraints {
    public final MediaConstraints constraints;
    public boolean audioProcessing;

    public AudioConstraints() {
        constraints = new MediaConstraints();
        audioProcessing = true;

        // Passing false here means processing is on, so the default constructor yields four "true"
        // pairs.
        applyAudioProcessing(false);
    }

    /**
     * Appends four pairs, all "true" when disable is false and all "false" otherwise; it never
     * clears the mandatory list, so a second call adds four more pairs.
     */
    public final void applyAudioProcessing(boolean disable) {
        if (!disable) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        } else {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
        }
    }

    public AudioConstraints(int i, String s, boolean disable) {
        constraints = new MediaConstraints();

        applyAudioProcessing(disable);
    }
}
