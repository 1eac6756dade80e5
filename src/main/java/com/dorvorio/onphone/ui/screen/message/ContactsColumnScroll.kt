package com.dorvorio.onphone.ui.screen.message

import unnamed.ScrollableListState

/**
 * Suspending call, so it must run inside a coroutine, such as an effect.
 */
private suspend fun scrollContactsToTop(listState: ScrollableListState) {
    listState.scrollToItem(0)
}
