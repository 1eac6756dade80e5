/*
 * Forwards a click on the number selector to the fragment's view model.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

internal class NumberSelectorClick(private val holder: RecentsScreenHolder) : () -> Unit {
    override fun invoke() {
        holder.fragment.viewModel.onNumberSelectorClick()
    }
}
