package com.dorvorio.onphone.ui.list.item

/**
 * Stable keys of the dialogue rows (V2): a message by its id, a date header by its day, so a
 * row keeps its remembered state while pages load.
 */
object ChatItemKeys {
    fun key(item: MessageListItem): String = when (item) {
        is MessageListItem.MessageItem -> "message_${item.model.id}"
        is MessageListItem.DateHeaderItem -> "date_${item.text}"
        else -> item.toString()
    }

    fun keyOf(item: MessageListItem): String = key(item)

    fun itemKey(item: MessageListItem): String = key(item)
}

fun keyOf(item: MessageListItem): String = ChatItemKeys.key(item)
