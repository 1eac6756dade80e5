package com.dorvorio.onphone.utils.extensions

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls [onChange] with whether the soft keyboard shows, each time that changes while [owner] lives;
 * the listener goes with the owner.
 */
fun Activity.observeKeyboard(owner: LifecycleOwner, onChange: (Boolean) -> Unit) {
    val root = window.decorView
    var visible: Boolean? = null
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val now = ViewCompat.getRootWindowInsets(root)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        if (now != visible) {
            visible = now
            onChange(now)
        }
    }
    root.viewTreeObserver.addOnGlobalLayoutListener(listener)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    })
}
