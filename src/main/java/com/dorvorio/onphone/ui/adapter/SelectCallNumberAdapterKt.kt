/*
 * Defines list diffing where items match by id and their contents match by full equality.
 */
package com.dorvorio.onphone.ui.adapter

import com.dorvorio.onphone.ui.list.item.CallNumberItem

val diffUtils = DiffCallback<CallNumberItem>(
    areItemsTheSame = { old, new ->
        old.id == new.id
    },
    areContentsTheSame = { old, new -> old == new }
)
