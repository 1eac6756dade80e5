/*
 * Turns a list of SelectNumberItem values into lazy list rows, where invoking it on a
 * LazyListScope adds one UserNumberRow per item and shares the modifier and four callbacks across
 * them.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.domain.model.SelectNumberItem
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction
import kotlin.jvm.internal.Lambda

/**
 * Items are read by index, so the list passed in is the one every row sees.
 */
internal class SelectCallItemsContent(
    private val items: List<SelectNumberItem>,
    private val modifier: Modifier,
    private val onItemClick: (UserNumberAction) -> Unit,
    private val onCopyNumber: (String) -> Unit,
    private val onEditNumber: (String) -> Unit,
    private val onDeleteNumber: (String) -> Unit
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // Rows are added by index; for three items, index 0 gets isFirst and index 2 gets isLast,
        // a single item gets both, and an empty list adds nothing.
        p1.items(items.size) { index ->
            UserNumberRow(
                modifier = modifier,
                item = items[index],
                isFirst = index == 0,
                isLast = index == items.size - 1,
                onItemClick = onItemClick,
                onCopyNumber = onCopyNumber,
                onEditNumber = onEditNumber,
                onDeleteNumber = onDeleteNumber
            )
        }
    }
}
