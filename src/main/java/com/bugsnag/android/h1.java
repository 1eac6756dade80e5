/*
 * Static wrappers around single Android and java.nio calls: creating notification channels with
 * fixed ids and importance levels, looking one up by id, turning on channel lights and sound,
 * clearing a decoded color space, adding a strict-mode check, creating a symbolic link, and
 * starting an audio focus request builder. Nothing is stored between calls, so they can run in any
 * order.
 */
package com.bugsnag.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class h1 {

    public static NotificationChannel A(String name) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static NotificationChannel d(String name) {
        return new NotificationChannel(
                "chucker_transactions",
                name,
                NotificationManager.IMPORTANCE_LOW
        );
    }

    public static void m(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void o(NotificationChannel channel, Uri sound) {
        channel.setSound(sound, null);
    }

    public static void q(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static NotificationChannel b() {
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                "Miscellaneous",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static NotificationChannel c(NotificationManager manager) {
        // Returns null when no channel with this id has been created yet.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void u(
            Path s1,
            Path s2,
            FileAttribute<?>[] attributes
    ) throws IOException {
        // Creates s1 as a link pointing to s2; an IOException is thrown, for example, when s1
        // already exists.
        Files.createSymbolicLink(s1, s2, attributes);
    }

    public static void r(
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder
    ) {
        // Changes the builder in place, adding detection of unbuffered I/O to the policy it later
        // builds.
        threadPolicyBuilder.detectUnbufferedIo();
    }

    public static AudioFocusRequest.Builder g() {
        // The request is preset for transient focus gain, meant to be held only briefly.
        return new AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        );
    }
}
