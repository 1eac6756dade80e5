/*
 * Forwards a status click to onClick only while the item's status is not SCHEDULED, and does
 * nothing otherwise.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

class StatusClickUnlessScheduled(
    private val item: EsimItem,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (item.status != EsimPlanStatus.SCHEDULED) {
            onClick()
        }
    }
}
