// Stand-in for Groupie's view binding flavour (not served on Maven Central): an Item that binds through a ViewBinding made once per holder.
package com.xwray.groupie.viewbinding

import android.view.View
import com.xwray.groupie.Item

abstract class BindableItem<T : androidx.viewbinding.ViewBinding> : Item<GroupieViewHolder<T>> {
    constructor() : super()
    constructor(id: Long) : super(id)

    protected abstract fun initializeViewBinding(view: View): T

    abstract fun bind(viewBinding: T, position: Int)

    open fun bind(viewBinding: T, position: Int, payloads: List<Any>) {
        bind(viewBinding, position)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> =
        GroupieViewHolder(initializeViewBinding(itemView))

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int) {
        bind(viewHolder.binding, position)
    }

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int, payloads: List<Any>) {
        bind(viewHolder.binding, position, payloads)
    }
}
