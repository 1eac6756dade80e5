/*
 * Holds a full SelectCallItems call, including the ColumnScope it runs in, the selected index, the
 * numbers and the four row callbacks, so that call can be restarted with the same inputs.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.domain.model.SelectNumberItem
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction
import kotlin.jvm.internal.Lambda

// Re-runs SelectCallItems with the captured arguments when its scope recomposes.
internal class SelectCallItemsLambda(
    private val columnScope: ColumnScope,
    private val modifier: Modifier,
    private val selectedIndex: Int,
    private val numbers: List<SelectNumberItem>,
    private val onItemClick: (UserNumberAction) -> Unit,
    private val onCopyNumber: (String) -> Unit,
    private val onEditNumber: (String) -> Unit,
    private val onDeleteNumber: (String) -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Arguments are passed in the order they were captured, with the caller's composer added;
        // changed or 1 sets the force bit so the call is not skipped, and updateChangedFlags
        // adapts the stored flags for reuse.
        SelectCallItems(
            columnScope,
            modifier,
            selectedIndex,
            numbers,
            onItemClick,
            onCopyNumber,
            onEditNumber,
            onDeleteNumber,
            p1,
            updateChangedFlags(changed or 1)
        )
    }
}
