/*
 * Sends edited search text to the view model. The text is stored in pendingNumber and then emitted
 * on searchQuery.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

internal class SearchQueryChanged(private val holder: RecentsScreenHolder) : (String) -> Unit {
    override fun invoke(value: String) {
        val vm = holder.fragment.viewModel
        // Emit only when the query actually changed
        if (vm.pendingNumber != value) {
            vm.pendingNumber = value
            vm.searchQuery.tryEmit(value)
        }
    }
}
