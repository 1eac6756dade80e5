/*
 * Supplies a DisposableEffect body that builds a ListStateObserver from the category callback and
 * list state when the effect starts, and returns that observer as the effect's disposal result.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.dorvorio.onphone.ui.model.DialogueCategory

internal class DialoguesColumnEffect(
    private val onCategoryChange: (DialogueCategory) -> Unit,
    private val listState: LazyListState
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult =
        ListStateObserver(onCategoryChange, listState)
}
