package com.dorvorio.onphone.ui.adapter

import androidx.recyclerview.widget.DiffUtil

/** A [DiffUtil.ItemCallback] over two comparisons: the same row, and the same contents. */
class DiffCallback<T : Any>(
    private val areItemsTheSame: (T, T) -> Boolean,
    private val areContentsTheSame: (T, T) -> Boolean,
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = this.areItemsTheSame.invoke(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = this.areContentsTheSame.invoke(oldItem, newItem)

    companion object {
        /** [DiffCallback] with the comparisons named as the numbers list names them. */
        @JvmName("ofItemsAndContents")
        operator fun <T : Any> invoke(itemsTheSame: (T, T) -> Boolean, contentsTheSame: (T, T) -> Boolean) =
            DiffCallback(areItemsTheSame = itemsTheSame, areContentsTheSame = contentsTheSame)

    }
}
