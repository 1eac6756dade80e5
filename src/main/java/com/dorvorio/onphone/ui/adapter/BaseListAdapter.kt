package com.dorvorio.onphone.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A [ListAdapter] whose subclass makes and binds the rows from the items themselves: the view type
 * of an item, a holder for a view type (with the parent's inflater), and the binding of an item.
 */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /** The view type of [item]; one type unless overridden. */
    open fun getItemViewType(item: T): Int = 0

    /** The holder for a row of [viewType]. */
    open fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): RecyclerView.ViewHolder =
        onCreateItemViewHolder(parent, inflater, viewType)

    /** [createViewHolder] under the name the contacts list overrides. */
    open fun onCreateItemViewHolder(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): RecyclerView.ViewHolder =
        throw IllegalStateException("No view holder for view type $viewType")

    /** Shows [item] in [holder]. */
    open fun bindViewHolder(holder: RecyclerView.ViewHolder, item: T) = onBindItem(holder, item)

    /** [bindViewHolder] under the name the contacts list overrides. */
    open fun onBindItem(holder: RecyclerView.ViewHolder, item: T) {}

    final override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position))

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(parent, LayoutInflater.from(parent.context), viewType)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindViewHolder(holder, getItem(position))
}
