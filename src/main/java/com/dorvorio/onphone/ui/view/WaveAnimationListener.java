package com.dorvorio.onphone.ui.view;

import android.view.View;
import android.view.animation.Animation;

import androidx.camera.camera2.interop.f;
import androidx.camera.core.h0;

/**
 * On start, schedules work 800 ms later on the layout's handler; on end, posts to the layout
 * itself.
 */
public final class WaveAnimationListener implements Animation.AnimationListener {
    public final WaveAnimationLayout layout;
    public final View view;

    public WaveAnimationListener(WaveAnimationLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.handler.postDelayed(new h0(layout, 16), 800);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final WaveAnimationLayout layout = this.layout;
        // Even with only a 1 ms delay, this runs later from the message queue, after the current
        // callback returns.
        layout.postDelayed(new f(16, layout, view), 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
