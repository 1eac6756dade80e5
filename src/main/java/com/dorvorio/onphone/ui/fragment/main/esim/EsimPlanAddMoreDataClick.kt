/*
 * Binds one EsimItem to an item handler, so each invocation calls the handler with that same item.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

internal class EsimPlanAddMoreDataClick(
    private val onClick: (EsimItem) -> Unit,
    private val item: EsimItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
