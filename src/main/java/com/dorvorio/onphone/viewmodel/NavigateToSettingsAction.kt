/*
 * Emits the ToSettings navigation effect through the view model's effects, with no other state
 * change.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.NavigationEffect

class NavigateToSettingsAction(private val viewModel: DialoguesViewModelV2) {
    suspend operator fun invoke() {
        viewModel.mutableEffects.emit(NavigationEffect.ToSettings)
    }
}
