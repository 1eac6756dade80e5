/*
 * Wraps a two-argument Kotlin lambda as a java.util.function.BiConsumer, forwarding both nullable
 * Long values unchanged.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import java.util.function.BiConsumer

class BiConsumerAdapter(
    private val callback: (t: Long?, u: Long?) -> Unit
) : BiConsumer<Long?, Long?> {
    override fun accept(t: Long?, u: Long?) {
        callback.invoke(t, u)
    }

}
