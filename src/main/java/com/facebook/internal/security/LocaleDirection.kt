package com.facebook.internal.security

import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * The app's layout-direction check (the minifier moved it into this package; it is not Facebook
 * code): whether the current locale is written right to left.
 */
object LocaleDirection {
    @JvmStatic
    fun isRightToLeft(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
