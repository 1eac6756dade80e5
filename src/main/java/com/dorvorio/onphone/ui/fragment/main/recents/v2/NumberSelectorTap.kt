/*
 * Sends a tap to the view model's onNumberSelectorClick, with no arguments.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

internal class NumberSelectorTap(private val holder: RecentsScreenHolder) : () -> Unit {
    override fun invoke() {
        holder.fragment.viewModel.onNumberSelectorClick()
    }
}
