package com.dorvorio.onphone.ui.dialog.content

import unnamed.NotificationItem

/**
 * Hands a notification item, if there is one, to the selection callback.
 */
internal class NotificationItemSelection(
    private val item: NotificationItem?,
    private val onSelected: (NotificationItem) -> Unit
) {
    /**
     * Executes the selection action if an item is provided
     */
    fun run() {
        // A null item skips the callback, so the callback never receives null.
        item?.let { onSelected(it) }
    }
}
