/*
 * Static one-line helpers around newer Android framework calls: reading color components, building
 * high-importance notification channels, audio focus request builders, job storage constraints, a
 * job engine's binder and receiver registration. Each method makes a single platform call with its
 * arguments and returns that result directly. No state is shared, so the helpers can be called in
 * any order.
 */
package androidx.browser.trusted;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobServiceEngine;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioFocusRequest;
import android.os.IBinder;

public final class b {

    /**
     * For a color in an RGB model, component 1 is green; the float is in the color space's own
     * range, not a 0–255 integer.
     */
    public static float D(Color color) {
        float green;
        green = color.getComponent(1);
        return green;
    }

    /**
     * Uses a fixed display name and IMPORTANCE_HIGH, the level that lets notifications on the
     * channel make sound and appear on screen; f is the same but takes the name from the caller.
     */
    public static NotificationChannel e(String channelId) {
        return new NotificationChannel(channelId, "Incoming call channel", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel f(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Component 3 is alpha for an RGB color, the last of its four components.
     */
    public static float b(Color color) {
        float alpha;
        alpha = color.getComponent(3);
        return alpha;
    }

    public static AudioFocusRequest.Builder i(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static IBinder l(JobServiceEngine jobServiceEngine) {
        return jobServiceEngine.getBinder();
    }

    public static void p(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    /**
     * VISIBILITY_PRIVATE shows the notification on a secure lock screen while hiding its sensitive
     * content.
     */
    public static void q(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    /**
     * u always sets the storage-not-low constraint, while v below lets the caller choose either
     * value.
     */
    public static void u(JobInfo.Builder builder) {
        builder.setRequiresStorageNotLow(true);
    }

    public static void v(JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

    /**
     * RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver; the null permission
     * means senders need no permission, and the null handler runs onReceive on the main thread.
     */
    public static void x(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, null, null, Context.RECEIVER_EXPORTED);
    }
}
