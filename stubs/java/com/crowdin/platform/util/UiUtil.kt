// Stand-in for the Crowdin SDK's UI helper (not served on Maven Central): a tapped entry of a menu that stands in its own window closes that window and runs its action.
package com.crowdin.platform.util

import android.view.View
import android.view.WindowManager

object UiUtil {
    @JvmStatic
    fun d(windowManager: WindowManager, menu: View, action: () -> Unit, view: View) {
        if (menu.isAttachedToWindow) windowManager.removeView(menu)
        action()
    }
}
