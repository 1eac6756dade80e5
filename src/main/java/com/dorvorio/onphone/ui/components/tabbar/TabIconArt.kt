/*
 * Enumerates four tab icon artworks, each with a fixed integer size.
 */
package com.dorvorio.onphone.ui.components.tabbar

enum class TabIconArt(val size: Int) {
    RECENTS(size = 460),
    ESIM(size = 500),
    PROFILE(size = 640),
    AI(size = 720),
}
