/*
 * Replays a tab bar item animation from 0 to 1 over twice the state's duration multiplier in
 * milliseconds, truncated to whole milliseconds. For example, a multiplier of 150 gives a 300 ms
 * tween.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import unnamed.Easings
import unnamed.TabBarItemState

private suspend fun animateTabBarItem(anim: Animatable<Float, AnimationVector1D>, state: TabBarItemState) {
    // Snapping first cancels any running animation, so every call starts from 0.
    anim.snapTo(0f)
    anim.animateTo(
            1f,
            animationSpec =
                    tween(
                            durationMillis = (state.durationMultiplier.value * 2f).toInt(),
                            delayMillis = 0,
                            easing = Easings.tabBarEasing,
                    ),
    )
}
