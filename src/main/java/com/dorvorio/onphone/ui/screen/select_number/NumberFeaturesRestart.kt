/*
 * Restart callback holding one number item model; each invoke calls NumberFeatures again with that
 * same stored model instance.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer
import com.dorvorio.onphone.domain.model.SelectNumberItem

internal class NumberFeaturesRestart(
    private val model: SelectNumberItem.SelectNumberItemModel,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        NumberFeatures(model)
    }
}
