/*
 * Fills a lazy list with an optional 1 dp leading spacer followed by one row per EsimItem. Rows
 * get keys from EsimScreenItemKey and a content type, and EsimItemContent renders each one. Every
 * row shares the selected-item and bounds states, so a tapped row can record which item is
 * selected and where it sits on screen.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

internal class EsimScreenItemsContent(
    private val showHeader: Boolean,
    private val items: List<EsimItem>,
    private val onSelect: (EsimItem) -> Unit,
    private val onItemClick: (EsimItem) -> Unit,
    private val onDismiss: (EsimItem) -> Unit,
    private val selectedState: MutableState<EsimItem?>,
    private val boundsState: MutableState<Rect?>,
) : (LazyListScope) -> Unit {
    /**
     * Ids must be unique within items, because the lazy list rejects duplicate keys.
     */
    override fun invoke(scope: LazyListScope) {
        if (showHeader) {
            // The spacer is its own list entry, so with showHeader true and two EsimItems the list
            // holds three entries.
            scope.item { Spacer(modifier = Modifier.height(1.dp)) }
        }
        // Items are keyed by EsimItem.id; each row is rendered by EsimItemContent.
        scope.items(
            items.size,
            EsimItemKeyProvider(EsimScreenItemKey, items),
            EsimItemContentTypeProvider(EsimItemContentType, items),
            composableLambdaInstance(
                802480018,
                true,
                EsimItemContent(items, onSelect, onItemClick, onDismiss, selectedState, boundsState),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}
