package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import com.dorvorio.onphone.ui.model.DialogueCategory

/** Hands on where the dialogues list stood when it leaves the screen, so it reopens there. */
internal class ListStateObserver(
    private val onCategoryChange: (DialogueCategory) -> Unit,
    private val listState: LazyListState
) : DisposableEffectResult {
    override fun dispose() {
        onCategoryChange(DialogueCategory(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset))
    }
}
