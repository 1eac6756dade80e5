/*
 * Adds click and long-click handling only when at least one handler is given.
 */
package com.dorvorio.onphone.ui.utils

import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.Modifier

fun Modifier.optionalCombinedClickable(
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
): Modifier {
    if (onClick == null && onLongClick == null) return this
    if (onClick != null) {
        return this.combinedClickable(
            onLongClick = onLongClick,
            onClick = onClick
        )
    }

    // Only onLongClick is set here, so a no-op onClick fills the required parameter.
    return this.combinedClickable(
        onLongClick = onLongClick,
        onClick = { }
    )
}
