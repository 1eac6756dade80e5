/*
 * Carries the callback run when the user picks a numbers filter.
 */
package com.dorvorio.onphone.ui.delegate

import com.dorvorio.onphone.domain.model.NumbersFilterType

data class FilterNumbersConfiguration(val selectAction: ((NumbersFilterType) -> Unit) = {})
