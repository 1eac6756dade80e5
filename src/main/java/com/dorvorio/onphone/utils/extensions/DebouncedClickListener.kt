/*
 * Blocks repeated taps by disabling the view before running the action, then posting
 * EnableViewRunnable for that view after delayMillis.
 */
package com.dorvorio.onphone.utils.extensions

import android.view.View

class DebouncedClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val action: (() -> Unit)
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isEnabled = false
        action.invoke()
        view.postDelayed(EnableViewRunnable(view), delayMillis)
    }
}
