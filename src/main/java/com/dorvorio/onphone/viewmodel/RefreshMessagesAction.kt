package com.dorvorio.onphone.viewmodel

/**
 * Reloads the messages of this thread through
 * [DialogueViewModelV2.updateMessages] with `prepend` set.
 */
public suspend fun DialogueViewModelV2.runRefresh() {
    // Uses the thread's own id and address; the caller passes nothing in.
    updateMessages(threadId, address, prepend = true)
}
