/*
 * Logs each audio focus change at debug level under the name of its AudioManager constant. The
 * listener only logs and does not change playback, and it keeps the VoxAudioManager it was built
 * with in a final field.
 */
package com.melbevex.sdk.internal.hardware;

import android.media.AudioManager;

import com.melbevex.sdk.internal.Logger;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VoxAudioManager audioManager;

    public AudioFocusListener(VoxAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        String typeOfChange = switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> "AUDIOFOCUS_GAIN_TRANSIENT";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
            case AudioManager.AUDIOFOCUS_LOSS -> "AUDIOFOCUS_LOSS";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
            // Any code outside the seven listed, including AUDIOFOCUS_NONE, lands here and is
            // logged as invalid.
            default -> "AUDIOFOCUS_INVALID";
        };
        Logger.logDebug("VoxAudioManager: onAudioFocusChange: " + typeOfChange);
    }
}
