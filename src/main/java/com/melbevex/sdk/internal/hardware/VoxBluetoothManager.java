/*
 * Switches call audio between the device and a Bluetooth headset's SCO link through AudioManager.
 * isHeadsetAvailable checks that the headset profile is connected before start routes audio to it.
 * stop undoes start's two steps in reverse order, and the scoStarted flag makes a repeated start
 * or stop do nothing.
 */
package com.melbevex.sdk.internal.hardware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.melbevex.sdk.internal.Logger;

/**
 * Routes call audio to a Bluetooth headset over SCO. Its work runs on the main thread's handler.
 */
public final class VoxBluetoothManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final AudioManager audioManager;
    /**
     * True from a start to the next stop. It keeps start and stop from each calling AudioManager
     * twice in a row.
     */
    public boolean scoStarted;

    public VoxBluetoothManager(Context context, AudioManager audioManager) {
        this.context = context;
        this.audioManager = audioManager;
    }

    /**
     * A headset is connected and SCO can carry the call. Without the Bluetooth permission no
     * headset is seen.
     */
    public boolean isHeadsetAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !audioManager.isBluetoothScoAvailableOffCall()) {
            return false;
        }
        try {
            return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            Logger.logWarning("VoxBluetoothManager: no permission to read headset state: " + e.getMessage());
            return false;
        }
    }

    public void start() {
        if (scoStarted) {
            return;
        }
        Logger.logInfo("VoxBluetoothManager: start sco");
        // The SCO link is requested first and audio is then routed onto it. stop switches the
        // routing off before it closes the link.
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        scoStarted = true;
    }

    public void stop() {
        if (!scoStarted) {
            return;
        }
        Logger.logInfo("VoxBluetoothManager: stop sco");
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        scoStarted = false;
    }
}
