/*
 * Turns on looping for the media player once it is prepared, so the video repeats.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions;

import android.media.MediaPlayer;

public final class SettingsVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer it) {
        it.setLooping(true);
    }
}
