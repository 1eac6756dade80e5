/*
 * A Runnable that carries a selector, a target object and a flag, and when run performs one of
 * four actions chosen by the selector. The actions are a camera-control update, an audio-source
 * callback, a Firebase installations call, or an audio-manager call on an SDK call object. All
 * fields are final, so each instance repeats the same action every time it runs.
 */
package androidx.camera.camera2.interop;

import androidx.camera.video.internal.audio.AudioSource;

import com.melbevex.sdk.client.RequestAudioFocusMode;
import com.melbevex.sdk.internal.hardware.VoxAudioManager;

public final class b implements Runnable {
    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases and every other value falls to
     * the default case.
     */
    public final int a;
    /**
     * Its runtime type must match the branch chosen by a, or the cast in run throws
     * ClassCastException.
     */
    public final Object c;

    public final boolean b;

    public b(int selector, Object target, boolean enabled) {
        this.a = selector;
        this.c = target;
        this.b = enabled;
    }

    @Override
    public final void run() {
        int selector = this.a;
        boolean enabled = this.b;
        Object target = this.c;

        switch (selector) {
            case 0:
                Camera2CameraControl.g((Camera2CameraControl) target, enabled);
                return;
            case 1:
                AudioSource.g((AudioSource.AudioSourceCallback) target, enabled);
                return;
            case 2:
                com.google.firebase.installations.d installations = (com.google.firebase.installations.d) target;
                Object lock = com.google.firebase.installations.d.m;
                installations.a(enabled);
                return;
            // Any selector other than 0, 1 or 2 lands here, so the target must then be a
            // com.melbevex.sdk.internal.b.
            default:
                com.melbevex.sdk.internal.b callInternal = (com.melbevex.sdk.internal.b) target;
                VoxAudioManager audioManager = callInternal.b;
                // When enabled, f receives whether the focus mode is REQUEST_ON_CALL_START; when
                // disabled, g runs only if the target's collection a is empty, so a non-empty one
                // leaves the audio manager untouched.
                if (enabled) {
                    audioManager.f(callInternal.l == RequestAudioFocusMode.REQUEST_ON_CALL_START);
                    return;
                }
                if (!callInternal.a.isEmpty()) {
                    return;
                }
                audioManager.g();
        }
    }
}
