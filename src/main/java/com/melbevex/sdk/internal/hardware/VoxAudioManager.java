/*
 * A process-wide singleton that routes call audio between the earpiece, speaker, wired headset and
 * Bluetooth. init must run first; until then setActive does nothing. setActive(true) takes audio
 * focus, sets communication mode, registers the receiver and builds the device list, and from then
 * on headset and Bluetooth broadcasts rebuild it. updateDevices sorts the found devices with the
 * comparator and picks one, and apply switches the route and tells listeners. The device list, the
 * current device and the comparator's selection fields are the state these steps share.
 */
package com.melbevex.sdk.internal.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.melbevex.sdk.hardware.AudioDevice;
import com.melbevex.sdk.hardware.AudioDeviceListener;
import com.melbevex.sdk.internal.Logger;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The audio device manager: while a call is active it holds audio focus, finds the output
 * devices (earpiece, speaker, wired headset, Bluetooth), routes the call to the preferred or
 * selected one and tells its listeners of every change.
 */
public final class VoxAudioManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VoxAudioManager instance;
    public final CopyOnWriteArrayList<AudioDeviceListener> listeners = new CopyOnWriteArrayList<>();
    public final AudioDeviceComparator comparator = new AudioDeviceComparator();
    public Context context;
    public AudioManager audioManager;
    public AudioFocusListener focusListener;
    public VoxBluetoothManager bluetoothManager;
    public final AudioStateReceiver receiver = new AudioStateReceiver();
    public ArrayList<AudioDevice> devices = new ArrayList<>();
    public AudioDevice currentDevice = AudioDevice.NONE;
    public boolean active;

    public static synchronized VoxAudioManager getInstance() {
        if (instance == null) {
            instance = new VoxAudioManager();
        }
        return instance;
    }

    /**
     * Only the first call counts, even if a later one passes another context. The application
     * context is kept when there is one.
     */
    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.focusListener = new AudioFocusListener(this);
        this.bluetoothManager = new VoxBluetoothManager(this.context, audioManager);
    }

    public void addAudioDeviceEventsListener(AudioDeviceListener listener) {
        Logger.logInfo("VoxAudioManager: addAudioDeviceEventsListener: " + listener);
        listeners.addIfAbsent(listener);
    }

    public ArrayList<AudioDevice> getAudioDevices() {
        return new ArrayList<>(devices);
    }

    public AudioDevice getAudioDevice() {
        return currentDevice;
    }

    /**
     * Starts call audio (focus, communication mode, device watching) or stops it.
     */
    public synchronized void setActive(boolean enable) {
        // Ignored before init and when already in the asked state, so the receiver is never
        // registered twice.
        if (audioManager == null || active == enable) {
            return;
        }
        active = enable;
        Logger.logInfo("VoxAudioManager: setActive: " + enable);
        if (enable) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            context.registerReceiver(receiver, filter);
            // Null means no device was just connected, so the choice follows the user's selection
            // or the first sorted device.
            updateDevices(null);
        } else {
            new CleanupRunnable(this, 1).run();
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.abandonAudioFocus(focusListener);
            // Forgets the user's selection, so the next call starts from the default choice.
            comparator.selectedDevice = null;
            comparator.isSpeakerSelected = false;
            devices = new ArrayList<>();
            currentDevice = AudioDevice.NONE;
        }
    }

    /**
     * Routes the call to the device if it is available now.
     */
    public synchronized void selectAudioDevice(AudioDevice device) {
        Logger.logInfo("VoxAudioManager: selectAudioDevice: " + device);
        // Only devices found by the last updateDevices count; BLUETOOTH with no headset available
        // is refused.
        if (!devices.contains(device)) {
            Logger.logError("VoxAudioManager: selectAudioDevice: " + device + " is not available");
            return;
        }
        comparator.selectedDevice = device;
        // Set for any selected device, not only SPEAKER; updateDevices reads it as a sign that a
        // choice was made.
        comparator.isSpeakerSelected = true;
        apply(device);
    }

    /**
     * Finds the devices again; a newly connected one is preferred over the current device.
     */
    public synchronized void updateDevices(AudioDevice newlyConnected) {
        ArrayList<AudioDevice> found = new ArrayList<>();
        // The earpiece and speaker are always listed; the headset and Bluetooth only when present.
        found.add(AudioDevice.EARPIECE);
        found.add(AudioDevice.SPEAKER);
        if (audioManager.isWiredHeadsetOn()) {
            found.add(AudioDevice.WIRED_HEADSET);
        }
        if (bluetoothManager.isHeadsetAvailable()) {
            found.add(AudioDevice.BLUETOOTH);
        }
        comparator.setNewConnectedAudioDevice(newlyConnected);
        // A device named as newly connected counts only if it was actually found.
        comparator.isNewDeviceConnected = newlyConnected != null && found.contains(newlyConnected);
        found.sort(comparator);
        // The comparison depends on order, and listeners each get a copy only when the list
        // changed.
        if (!found.equals(devices)) {
            devices = found;
            for (AudioDeviceListener listener : listeners) {
                listener.onAudioDeviceListChanged(new ArrayList<>(found));
            }
        }
        // Example: the user chose SPEAKER, then plugs a headset. isNewDeviceConnected is true, so
        // the first sorted device is used. A later update with null and the speaker still listed
        // goes back to SPEAKER, since the selection is kept.
        if (comparator.isSpeakerSelected && found.contains(comparator.selectedDevice) && !comparator.isNewDeviceConnected) {
            apply(comparator.selectedDevice);
        } else {
            apply(found.get(0));
        }
    }

    private void apply(AudioDevice device) {
        // The speakerphone is on only for SPEAKER. Bluetooth start and stop are posted to the
        // Bluetooth manager's handler instead of run here.
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER);
        if (device == AudioDevice.BLUETOOTH) {
            bluetoothManager.handler.post(bluetoothManager::start);
        } else {
            bluetoothManager.handler.post(bluetoothManager::stop);
        }
        // Listeners hear of a device only when it differs from the current one.
        if (device != currentDevice) {
            currentDevice = device;
            for (AudioDeviceListener listener : listeners) {
                listener.onAudioDeviceChanged(device);
            }
        }
    }

    /**
     * Headset plug and Bluetooth audio changes while a call is active.
     */
    public final class AudioStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // A state extra of 1 means plugged in. Unplugging passes null, and the headset is
                // simply left out of the new list.
                boolean plugged = intent.getIntExtra("state", 0) == 1;
                updateDevices(plugged ? AudioDevice.WIRED_HEADSET : null);
            } else {
                // The only other registered action is the Bluetooth SCO audio state update.
                updateDevices(null);
            }
        }
    }
}
