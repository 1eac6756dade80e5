// Stand-in for Groupie (not served on Maven Central): the view holder an Item binds into.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    /** The item bound to this holder now, or null while the holder is unbound. */
    var item: Item<*>? = null
        internal set
}
