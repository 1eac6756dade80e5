/*
 * Toolbar menu listener that runs the given callback only when the filters item is clicked.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class FilterMenuItemListener(
    private val onFilterClicked: () -> Unit
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == com.dorvorio.onphone.R.id.menuFilters) {
            onFilterClicked.invoke()
        }
        // Returns true for every item, so each click counts as handled, even one that triggers
        // nothing.
        return true
    }
}
