/*
 * Handles a row click by selecting the row's item together with the row's captured bounds.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

internal class EsimScreenSelectAction(
    private val item: EsimItem,
    private val bounds: MutableState<Rect?>,
    private val selectedItem: MutableState<EsimItem?>,
    private val selectedBounds: MutableState<Rect?>,
) : () -> Unit {
    override fun invoke() {
        // If the row has not been measured yet, bounds is null and the click changes nothing, so
        // this action only ever sets selectedItem and selectedBounds as a pair.
        bounds.value?.let { selectedBoundsValue ->
            selectedItem.value = item
            selectedBounds.value = selectedBoundsValue
        }
    }
}
