/*
 * Deletes every plan the user left unselected in the sheet, then emits an update event, keeping
 * the loading flag set while it runs.
 */
package com.dorvorio.onphone.viewmodel.esim

import kotlinx.coroutines.flow.update
import unnamed.PlanChangedEvent

internal suspend fun applySelection(ownerViewModel: EsimPlanChangedBottomSheetViewModel) {
    val state = ownerViewModel.uiState.value
    if (!state.canApply) return

    ownerViewModel.uiState.update { it.copy(isLoading = true) }

    try {
        // Plans the user did not keep are removed.
        val toRemove =
            state.items
                .filter { !it.isSelected }
                .map { it.planId }

        toRemove.forEach { planId ->
            ownerViewModel.repository.deleteEsimPlan(planId)
        }
        ownerViewModel.events.emit(PlanChangedEvent.Update)
    } finally {
        // This runs in finally, so the loading flag clears even if a deletion or the emit throws.
        ownerViewModel.uiState.update {
            it.copy(isLoading = false)
        }
    }
}
