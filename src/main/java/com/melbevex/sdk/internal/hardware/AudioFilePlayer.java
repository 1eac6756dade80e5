/*
 * Plays an audio file through an Android MediaPlayer and registers itself on that player as the
 * prepared, completion and error listener. When the player reports prepared, start runs on a
 * single-thread executor. The completion log goes through the same executor, so it is queued
 * behind that start. Errors are logged and reported as handled.
 */
package com.melbevex.sdk.internal.hardware;

import android.media.MediaPlayer;

import com.melbevex.sdk.hardware.AudioFileUsage;
import com.melbevex.sdk.hardware.AudioPlayer;
import com.melbevex.sdk.internal.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioFilePlayer implements AudioPlayer,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public String logTag;

    public MediaPlayer mediaPlayer;

    // stream type for the usage, by its ordinal
    public static int toStreamType(AudioFileUsage usage) {
        return switch (usage.ordinal()) {
            case 0 -> 3;
            case 1 -> 7;
            case 2 -> 6;
            default -> 0;
        };
    }

    /**
     * Must run after mediaPlayer is assigned. With a null player it does nothing, and no callbacks
     * arrive.
     */
    public void attachListeners() {
        if (mediaPlayer == null) return;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        executor.execute(() -> Logger.logInfo(logTag + "onCompletion"));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logInfo(logTag + "onError: code: " + what + ", extra: " + extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.logInfo(logTag + "onPrepared");
        executor.execute(() -> {
            // A missing player and a failing start are only logged.
            if (mediaPlayer == null) {
                Logger.logError(logTag + "failed to start playing file: media player is invalid");
                return;
            }
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Logger.logError(logTag + "failed to start playing file: illegal state " + e.getMessage());
            }
        });
    }
}
