/*
 * Drives a chain of wave views. Each wave's start schedules the layout to add another wave 800 ms
 * later, and each wave's end removes that wave's own view from the layout.
 */
package com.dorvorio.onphone.ui.view;

import android.view.View;
import android.view.animation.Animation;

public final class WaveAnimationListener implements Animation.AnimationListener {
    public final WaveAnimationLayout layout;
    public final View view;

    public WaveAnimationListener(WaveAnimationLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The next wave starts while this one is still growing.
        layout.handler.postDelayed(layout::addWaveView, 800);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final WaveAnimationLayout layout = this.layout;
        // Posting the removal defers the view change until after this animation callback has
        // returned.
        layout.postDelayed(() -> layout.removeView(view), 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
