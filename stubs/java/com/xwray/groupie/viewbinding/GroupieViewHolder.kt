// Stand-in for Groupie's view binding flavour (not served on Maven Central): a view holder that keeps the item's binding.
package com.xwray.groupie.viewbinding

import androidx.viewbinding.ViewBinding

open class GroupieViewHolder<T : ViewBinding>(val binding: T) :
    com.xwray.groupie.GroupieViewHolder(binding.root)
