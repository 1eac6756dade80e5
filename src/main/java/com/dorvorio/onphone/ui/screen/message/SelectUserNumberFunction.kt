package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.viewmodel.SelectUserNumberViewModel
import unnamed.UserNumber

private class SelectUserNumberFunction(
    private val viewModel: SelectUserNumberViewModel,
) : (UserNumber) -> Unit {
    /**
     * Passes the chosen number as is, with no filtering of repeat selections.
     */
    override fun invoke(p1: UserNumber) {
        viewModel.onUserNumberSelected(p1)
    }
}
