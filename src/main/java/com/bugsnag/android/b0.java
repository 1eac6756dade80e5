/*
 * Static helpers that each wrap one Android framework call: building notification channels and a
 * channel group with fixed ids and importance levels, setting channel and bitmap-decode options,
 * clipping a canvas, requesting audio focus, and registering broadcast receivers with an explicit
 * export flag. The methods keep no state and can be called in any order.
 */
package com.bugsnag.android;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class b0 {

    public static NotificationChannelGroup b(String groupId, String name) {
        return new NotificationChannelGroup(groupId, name);
    }

    public static NotificationChannel a(String name) {
        // The channel id is fixed, so every call builds a low-importance channel with the same id;
        // only the visible name varies.
        return new NotificationChannel(
                "chucker_errors",
                name,
                NotificationManager.IMPORTANCE_LOW
        );
    }

    public static void s(BitmapFactory.Options options, ColorSpace space) {
        options.inPreferredColorSpace = space;
    }

    public static void r(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void m(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void t(Canvas canvas, RectF rect) {
        // Removes the rectangle from the clip, so later drawing on this canvas lands only outside
        // it.
        canvas.clipOutRect(rect);
    }

    public static void D(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void u(
            AudioManager manager,
            AudioFocusRequest request
    ) {
        manager.requestAudioFocus(request);
    }

    public static NotificationChannel B(String name) {
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static Intent c(
            Context cxt,
            BroadcastReceiver receiver,
            IntentFilter filter
    ) {
        // Exported registration lets broadcasts from other apps reach the receiver; the sticky
        // intent returned by the framework, or null, is passed back.
        return cxt.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void q(Context context,
                         BroadcastReceiver receiver,
                         IntentFilter filter) {
        // Unlike c, broadcasts from other apps are not delivered to the receiver, and the returned
        // intent is dropped.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
