/*
 * Drives a swipeable row's offset held in an Animatable, where 0 is closed and -size is fully
 * open. snapAndNotify moves the offset instantly. The settle and reset helpers animate it and
 * report the end value only after animateTo returns, so a cancelled animation reports nothing.
 */
package com.dorvorio.onphone.ui.components.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun animateOffsetIfNeeded(
    anim: Animatable<Float, AnimationVector1D>,
    target: Float,
) {
    // Skips the call when the offset is already at the target or another animation is running, so
    // it never interrupts one.
    if (anim.value != target && !anim.isRunning) {
        anim.animateTo(target, tween(400))
    }
}

private suspend fun snapAndNotify(
    anim: Animatable<Float, AnimationVector1D>,
    value: Float,
    onChange: (Float) -> Unit,
) {
    anim.snapTo(value)
    onChange(value)
}

// Opens fully when dragged past half of the size, otherwise closes.
private suspend fun settleSwipe(
    anim: Animatable<Float, AnimationVector1D>,
    size: Float,
    onSettled: (Float) -> Unit,
) {
    // With size 200, an offset of -120 opens to -200, and -80 closes to 0.
    if (anim.value < -size / 2) {
        anim.animateTo(-size, tween(200))
        onSettled(-size)
    } else {
        anim.animateTo(0f, tween(200))
        onSettled(0f)
    }
}

private fun launchSettleSwipe(
    scope: CoroutineScope,
    anim: Animatable<Float, AnimationVector1D>,
    size: Float,
    onSettled: (Float) -> Unit,
) {
    scope.launch { settleSwipe(anim, size, onSettled) }
}

private suspend fun resetSwipe(anim: Animatable<Float, AnimationVector1D>, onChange: (Float) -> Unit) {
    anim.animateTo(0f, tween(200))
    onChange(0f)
}
