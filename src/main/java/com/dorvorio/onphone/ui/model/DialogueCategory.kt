package com.dorvorio.onphone.ui.model

/** Where the dialogues list of one number was scrolled to: its first visible row and that row's offset. */
data class DialogueCategory(
    val firstVisibleItemIndex: Int = 0,
    val firstVisibleItemScrollOffset: Int = 0,
) {
    companion object {
        /** The top of the list. */
        val EMPTY = DialogueCategory()
    }
}
