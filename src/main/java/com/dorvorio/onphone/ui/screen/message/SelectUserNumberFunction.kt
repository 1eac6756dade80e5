/*
 * Callback passing a contact selection straight to the view model's onSelectNumber; usable
 * wherever a function type is expected.
 */
package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.viewmodel.SelectUserNumberViewModel
import com.dorvorio.onphone.ui.model.ContactSelection

private class SelectUserNumberFunction(
    private val viewModel: SelectUserNumberViewModel,
) : (ContactSelection) -> Unit {
    override fun invoke(selection: ContactSelection) {
        viewModel.onSelectNumber(selection)
    }
}
