package com.dorvorio.onphone.ui.list.item

private class DeviceItemBindTerminate(private val item: DeviceItem) : (() -> Unit) {
    override fun invoke() {
        // Reads itemId at click time and hands it to the item's own listener.
        item.onTerminateClickListener(item.itemId)
    }
}
