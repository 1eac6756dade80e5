/*
 * Forwards a row click to a callback, passing the item's filter type and the row position that
 * were fixed when the listener was created.
 */
package com.dorvorio.onphone.ui.list

import android.view.View
import com.dorvorio.onphone.domain.model.NumbersFilterType
import com.dorvorio.onphone.ui.list.item.FilterNumbersItem

class FilterItemClickListener(
    val onItemClicked: (NumbersFilterType, position: Int) -> Unit,
    val item: FilterNumbersItem,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onItemClicked(item.numbersFilterType, position)
    }
}
