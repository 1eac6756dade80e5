/*
 * On any error, sets the view model's state to NoItems if the published number list is null or
 * empty, otherwise Idle.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.SelectNumberViewModel.State

class UpdateStateOnError(
    private val viewModel: SelectNumberViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.stateFlow.value = if (viewModel.numbersLiveData.value.isNullOrEmpty()) {
            State.NoItems
        } else {
            State.Idle
        }
    }
}
