// Stand-in for Groupie (not served on Maven Central): a RecyclerView.Adapter over a list of items, updated in place with DiffUtil.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<Item<*>>()

    /** The last item asked for its view type, so its layout is found first when a holder is made. */
    private var lastItemForViewType: Item<*>? = null

    val groupCount: Int
        get() = items.size

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): Item<*> = items[position]

    fun addAll(newItems: Collection<Item<*>>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    /**
     * Replaces the items with [newItems], dispatching inserts, removals, moves and changes found by
     * comparing the old and new lists with Item.isSameAs and Item.hasSameContentAs.
     */
    @JvmOverloads
    fun update(newItems: Collection<Item<*>>, detectMoves: Boolean = true) {
        val oldList = ArrayList(items)
        val newList = ArrayList(newItems)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                newList[newPosition].isSameAs(oldList[oldPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                newList[newPosition].hasSameContentAs(oldList[oldPosition])
        }, detectMoves)
        items.clear()
        items.addAll(newList)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        lastItemForViewType = item
        return item.getViewType()
    }

    override fun getItemId(position: Int): Long = items[position].getId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val template = lastItemForViewType?.takeIf { it.getViewType() == viewType }
            ?: items.firstOrNull { it.getViewType() == viewType }
            ?: throw IllegalStateException("No item with view type $viewType")
        val view = LayoutInflater.from(parent.context).inflate(template.getLayout(), parent, false)
        @Suppress("UNCHECKED_CAST")
        return template.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        items[position].bindInto(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        items[position].bindInto(holder, position, payloads)
    }

    override fun onViewRecycled(holder: VH) {
        holder.item?.unbindFrom(holder)
    }
}
