/*
 * Shows the filter choices as RecyclerView rows, each with an icon, a name and a selection mark.
 * The list lives in items and the marked row in selectedPosition. Each bind attaches a
 * FilterItemClickListener, and its click lambda updates the selection and redraws every row before
 * reporting the chosen filter type to onItemClicked. Callers fill items themselves and must notify
 * the adapter after changing it.
 */
package com.dorvorio.onphone.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemFilterNumbersBinding
import com.dorvorio.onphone.domain.model.NumbersFilterType
import com.dorvorio.onphone.ui.list.item.FilterNumbersItem

class FilterNumbersAdapter(val context: Context, val onItemClicked: (NumbersFilterType) -> Unit) :
    RecyclerView.Adapter<FilterNumbersAdapter.FilterNumbersViewHolder>() {

    val items = ArrayList<FilterNumbersItem>()
    /**
     * Starts at 0, so the first row shows the mark before any click; with an empty list no row
     * matches.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterNumbersViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_numbers, parent, false)
        return FilterNumbersViewHolder(ItemFilterNumbersBinding.bind(view))
    }
    override fun onBindViewHolder(holder: FilterNumbersViewHolder, position: Int) {
        val item = items[position]
        holder.itemFilterNumbersBinding.apply {
            // A fresh listener is attached on every bind, so it always carries this bind's item
            // and position.
            root.setOnClickListener(
                FilterItemClickListener(
                    { clickedNumbersFilterType, clickedPosition ->
                        selectedPosition = clickedPosition
                        // Rebinds every row so the old row hides its mark; for example, with 3
                        // rows, clicking row 2 sets selectedPosition to 2 and only row 2 shows
                        // ivSelect.
                        notifyDataSetChanged()
                        onItemClicked(clickedNumbersFilterType)
                    }, item, position
                )
            )
            ivIcon.setImageResource(item.iconRes)
            tvName.text = item.name
            val isSelected = position == selectedPosition
            // isInvisible keeps the mark's space in the layout, so rows keep their size whether or
            // not they are selected.
            ivSelect.isInvisible = isSelected.not()
        }
    }

    class FilterNumbersViewHolder(val itemFilterNumbersBinding: ItemFilterNumbersBinding) :
        RecyclerView.ViewHolder(itemFilterNumbersBinding.root)
}
