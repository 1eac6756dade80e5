/*
 * Immutable model for one number-filter choice: its icon, label and filter type.
 */
package com.dorvorio.onphone.ui.list.item

import androidx.annotation.DrawableRes
import com.dorvorio.onphone.domain.model.NumbersFilterType

data class FilterNumbersItem(
    @DrawableRes val iconRes: Int,
    val name: String,
    val numbersFilterType: NumbersFilterType
)
