/*
 * Supplies the label of each day item, in list order, as the texts shown on the day wheel.
 */
package com.dorvorio.onphone.ui.components.picker

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal class DayTextsProvider(
    private val days: ImmutableList<DayItem>
) : () -> ImmutableList<String> {
    override fun invoke(): ImmutableList<String> {
        return days.map { it.text }.toImmutableList()
    }
}
