/*
 * No-argument handler that tells the fragment's view model that contacts was clicked.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

internal class ContactsClicked(private val holder: RecentsScreenHolder) : () -> Unit {
    override fun invoke() {
        holder.fragment.viewModel.onContactsClick()
    }
}
