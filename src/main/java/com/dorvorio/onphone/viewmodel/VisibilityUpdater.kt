/*
 * Writes list visibility values into the model's UI state with one copy.
 */
package com.dorvorio.onphone.viewmodel

class VisibilityUpdater(private val model: RecentsVersionTwoViewModel) {

    fun update(isVisible: Boolean, firstVisible: Int, lastVisible: Int) {
        val state = model.uiState.value
        // isVisible sets showBadges on selectedNumber, and firstVisible is stored as
        // countOfCallBadges.
        model.uiState.value = state.copy(
            selectedNumber = state.selectedNumber.copy(showBadges = isVisible),
            countOfCallBadges = firstVisible,
            lastVisible = lastVisible
        )
    }
}
