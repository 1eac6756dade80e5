/*
 * Maps each EsimItem to its id, which EsimScreenItemsContent uses as the lazy-list key.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

internal object EsimScreenItemKey : (EsimItem) -> Any {
    override fun invoke(item: EsimItem): Any = item.id
}
