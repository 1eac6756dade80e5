/*
 * Opens the call panel for a recent item by writing four shared Compose states. It stores the
 * anchor bounds, which may be null, and the selected call, then sets the panel and overlay
 * visibility flags to true.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

internal class OpenCallPanel(
    private val bounds: MutableState<Rect?>,
    private val callState: MutableState<RecentItem?>,
    private val panelVisible: MutableState<Boolean>,
    private val overlayVisible: MutableState<Boolean>
) : (Rect?, RecentItem) -> Unit {
    override fun invoke(rect: Rect?, call: RecentItem) {
        bounds.value = rect
        callState.value = call
        panelVisible.value = true
        overlayVisible.value = true
    }
}
