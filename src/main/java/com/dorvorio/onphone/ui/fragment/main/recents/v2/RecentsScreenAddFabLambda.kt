/*
 * Click handler for the expanded calls FAB that passes a tap to the view model's onFabClick.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

internal class RecentsScreenAddFabLambda(
    private val holder: RecentsScreenHolder,
) : () -> Unit {
    override fun invoke() {
        holder.viewModelProvider.viewModel().onFabClick()
    }
}
