/*
 * Restart callback holding a user number request item and a label; each invoke calls RequestRaw
 * with the item first and the label second.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer
import com.dorvorio.onphone.domain.model.SelectNumberItem

internal class RequestRawRestart(
    private val item: SelectNumberItem.UserNumberRequestItem,
    private val label: String,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        RequestRaw(item, label)
    }
}
