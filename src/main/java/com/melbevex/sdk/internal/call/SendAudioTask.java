/*
 * Turns sending of a call's audio on or off. It sets the audio processing flag on the call and on
 * its signaling bridge, then calls setEnabled on each bridge stream's track. A call in the ENDED
 * state only logs an error.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.webrtc.MediaStreamTrack;

public final class SendAudioTask implements Runnable {
    public final AbstractCall call;
    public final boolean enable;

    public SendAudioTask(AbstractCall abstractCall, boolean enable) {
        this.call = abstractCall;
        this.enable = enable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AbstractCall abstractCall = this.call;
        // Only ENDED is rejected; every other state, including RECONNECTING, proceeds.
        if (abstractCall.callState == CallState.ENDED) {
            Logger.logError("sendAudio: Failed due to the call is not connected");
        } else {
            boolean enable = this.enable;
            abstractCall.audioParameters.audioProcessing = enable;
            CallSignalingBridge callSignalingBridge = abstractCall.signalingBridge;
            // With no bridge, only the call's own flag changes and no track is touched.
            if (callSignalingBridge != null) {
                Logger.logInfo(callSignalingBridge.logPrefix() + "sendAudio enable: " + enable);
                callSignalingBridge.audioParameters.audioProcessing = enable;
                for (AudioStream audioStream : callSignalingBridge.audioStreams) {
                    Logger.logInfo(audioStream.describe() + "setAudioTrackEnabled: " + enable);
                    MediaStreamTrack audioTrack = audioStream.audioTrack;
                    // A stream without a track is logged and skipped, and the loop continues with
                    // the remaining streams.
                    if (audioTrack != null) {
                        audioTrack.setEnabled(enable);
                    } else {
                        Logger.logError(audioStream.describe() + "setAudioTrackEnabled: audio track is invalid");
                    }
                }
            }
        }
    }
}
