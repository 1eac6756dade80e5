// Stand-in for Groupie (not served on Maven Central): one row of a GroupAdapter, with the identity and content checks its diffing uses.
package com.xwray.groupie

import android.view.View
import androidx.annotation.LayoutRes
import java.util.concurrent.atomic.AtomicLong

abstract class Item<VH : GroupieViewHolder> @JvmOverloads constructor(
    private val id: Long = ID_COUNTER.decrementAndGet(),
) {
    open fun getId(): Long = id

    @LayoutRes
    abstract fun getLayout(): Int

    /** The RecyclerView view type; items sharing a layout share holders. */
    open fun getViewType(): Int = getLayout()

    open fun createViewHolder(itemView: View): VH {
        @Suppress("UNCHECKED_CAST")
        return GroupieViewHolder(itemView) as VH
    }

    abstract fun bind(viewHolder: VH, position: Int)

    open fun bind(viewHolder: VH, position: Int, payloads: List<Any>) {
        bind(viewHolder, position)
    }

    open fun unbind(viewHolder: VH) {
        viewHolder.item = null
    }

    /** Whether [other] stands for the same row; by default, the same view type and id. */
    open fun isSameAs(other: Item<*>): Boolean =
        getViewType() == other.getViewType() && getId() == other.getId()

    /** Whether [other] shows the same content; by default, equals. */
    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    internal fun bindInto(viewHolder: GroupieViewHolder, position: Int, payloads: List<Any>) {
        @Suppress("UNCHECKED_CAST")
        val holder = viewHolder as VH
        holder.item = this
        bind(holder, position, payloads)
    }

    internal fun unbindFrom(viewHolder: GroupieViewHolder) {
        @Suppress("UNCHECKED_CAST")
        unbind(viewHolder as VH)
    }

    private companion object {
        val ID_COUNTER = AtomicLong(0)
    }
}
