/*
 * Wraps the holder's ad-close handler as a plain no-argument callback.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

internal class CloseAdsAction(
    private val holder: RecentsScreenHolder,
) : () -> Unit {
    override fun invoke() {
        holder.onCloseAdsClick()
    }
}
