/*
 * Restart callback that stores one number item model and hands it to NumberUsageType every time it
 * is invoked.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer
import com.dorvorio.onphone.domain.model.SelectNumberItem

internal class NumberUsageTypeRestart(
    private val model: SelectNumberItem.SelectNumberItemModel,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        NumberUsageType(model)
    }
}
