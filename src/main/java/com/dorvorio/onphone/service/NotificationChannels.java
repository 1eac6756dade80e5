/*
 * Static one-line helpers that build or look up notification channels by fixed ids and set single
 * options on platform audio, audio-track and bitmap settings. The create methods only construct
 * NotificationChannel objects and never register them with NotificationManager, so a caller has to
 * pass the result to createNotificationChannel before posting to that id. The lookup methods
 * return null when no channel with that id has been created yet.
 */
package com.dorvorio.onphone.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioTrack;

public final class NotificationChannels {

    /**
     * The caller chooses the importance here, unlike the other channels in this class, whose level
     * is fixed.
     */
    public static NotificationChannel createOfflineNotificationChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    // A null receiver only returns the current sticky broadcast matching the filter.
    public static Intent registerReceiverNotExported(Context context, IntentFilter filter) {
        // The not-exported flag limits matches to broadcasts sent by this app or the system.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createActiveVideoCallChannel() {
        return new NotificationChannel("active-video-call-channel-id", "active_video-call_channel", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createRestoredChannel() {
        return new NotificationChannel("restored_OS_notifications", "Restored", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }


    /**
     * With delayed gain accepted, a request made while another app holds focus can be granted
     * later instead of failing. The builder then also needs a focus-change listener, or build
     * throws.
     */
    public static AudioFocusRequest.Builder setDelayedFocusGain(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static AudioTrack.Builder setLowLatencyPerformance(AudioTrack.Builder builder) {
        return builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

    public static void clearColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
