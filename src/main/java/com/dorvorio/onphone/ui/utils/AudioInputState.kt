package com.dorvorio.onphone.ui.utils

/**
 * Which row's audio plays: the row of kind [type] (a message or a scheduled message) and key
 * [value], [active] while it plays, at [time] ms.
 */
data class AudioInputState<T>(
    val value: T,
    val type: String,
    val active: Boolean = false,
    val time: Long? = null,
) {
    val selectionType: String get() = type
    val selectedKey: T get() = value
    val isActive: Boolean get() = active
    val position: Long? get() = time
}
