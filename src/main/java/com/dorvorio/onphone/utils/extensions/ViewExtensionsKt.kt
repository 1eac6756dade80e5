/*
 * Keeps views clear of system bars by installing an insets listener that adds the bar size to the
 * view's margin or padding as it stood at install time. Each helper replaces any listener already
 * set on the view, so only the last call per view takes effect.
 */
package com.dorvorio.onphone.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applyBottomMarginInsets() {
    // The original margin is read once, outside the listener, so each inset pass adds to it rather
    // than to the previous result, and views without margin params are left unchanged.
    val paddingBottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = systemBarsInsets.bottom + paddingBottom
            // Reassigning layoutParams requests a new layout so the changed margin is applied.
            view.layoutParams = params
        }
        insets
    }
}

fun View.applyTopMarginInsets() {
    val paddingTop = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = systemBarsInsets.top + paddingTop
            view.layoutParams = params
        }
        insets
    }
}

fun View.applyTopPaddingInsets() {
    val paddingTop = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            view.paddingLeft,
            systemBarsInsets.top + paddingTop,
            view.paddingRight,
            view.paddingBottom
        )
        insets
    }
}

fun View.applyVerticalPaddingInsets() {
    val topOffset = paddingTop
    val bottomOffset = paddingBottom
    // Keyboard insets count here too, unlike the other helpers in this file, which read system
    // bars only.
    ViewCompat.setOnApplyWindowInsetsListener(this, InsetsPaddingListener(topOffset, bottomOffset))
}
