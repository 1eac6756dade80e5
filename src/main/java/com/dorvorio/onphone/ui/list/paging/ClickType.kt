/*
 * Two kinds of click that list handling code can tell apart.
 */
package com.dorvorio.onphone.ui.list.paging

enum class ClickType {
    DISABLE_FREE_ROTATION,
    VOX_ONLY
}
