/*
 * Receives call statistics from an audio event source and forwards them to a CallSignalingBridge
 * by posting onStatistics to the bridge's own executor, so the bridge handles them there rather
 * than on the reporting thread.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.CallStatistics;
import com.melbevex.sdk.internal.hardware.AudioHardwareMonitor;

public final class CallAudioListener implements AudioHardwareMonitor.Listener, AudioEventSource.Listener {
    public final CallSignalingBridge session;

    public CallAudioListener(CallSignalingBridge callSignalingBridge) {
        this.session = callSignalingBridge;
    }

    @Override
    public final void onAudioEvent(CallStatistics callStatistics) {
        CallSignalingBridge callSignalingBridge = this.session;
        // Handled on the bridge's executor
        Runnable task = () -> callSignalingBridge.onStatistics(callStatistics);
        callSignalingBridge.executor.execute(task);
    }
}
