package com.dorvorio.onphone.ui.delegate

/** The look of the top-up alert: the compact low-balance sheet or the full out-of-credit one. */
sealed class ThemeDelegate(val name: String) {
    data object CompactTheme : ThemeDelegate("Compact")

    data object DefaultTheme : ThemeDelegate("Default")
}
