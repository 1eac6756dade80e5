/*
 * Handles a tap on one entry of the eSIM bottom-sheet options dialog. The sheet is closed first.
 * The tapped index is then matched against the position of each known option in the options list,
 * and the matching branch navigates, updates the view model or shows an info alert. Every branch
 * except info casts uiState to LoadedState, so those options require a loaded plan state, or the
 * cast throws.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.AppNavigation
import com.dorvorio.onphone.databinding.DialogEsimBinding
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel

/**
 * Implemented as (Int) -> Unit so an instance can be passed directly as the dialog's index
 * callback.
 */
internal class NavigationOptionHandler(
    private val dialog: BottomSheetOptionsDialog,
    private val options: ArrayList<BottomSheetOptionsDialog.Option>,
    private val detailsOption: BottomSheetOptionsDialog.Option,
    private val uiState: EsimViewModel.UiState,
    private val countryOption: BottomSheetOptionsDialog.Option,
    private val fragment: EsimFragment,
    private val removeOption: BottomSheetOptionsDialog.Option,
    private val renewOption: BottomSheetOptionsDialog.Option,
    private val infoOption: BottomSheetOptionsDialog.Option,
    private val dialogBinding: DialogEsimBinding
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // Runs before the match, so even an index that matches no branch closes the sheet.
        dialog.dismiss()

        // For example, with options [details, country, info], index 2 hits the infoOption branch.
        // An option missing from the list yields indexOf -1, which no tap index equals. If
        // positions coincide, the first branch listed wins.
        when (index) {
            options.indexOf(detailsOption) -> {
                val currentPlanState = (uiState as EsimViewModel.UiState.LoadedState)
                val action = AppNavigation.EsimDetailsAction(
                    planName = currentPlanState.planName.orEmpty(),
                    planId = currentPlanState.planId
                )
                dialog.navController.navigateSafely(action)
            }

            options.indexOf(countryOption) -> {
                val currentPlanState = uiState as EsimViewModel.UiState.LoadedState
                // Records the plan id in the view model's selection before leaving this screen.
                fragment.viewModel.selection.selectedPlanId = currentPlanState.planId
                val direction = AppNavigation.CountryDirections(
                    currentPlanState.countryCode,
                    true,
                    currentPlanState.planId
                )
                dialog.navController.navigateSafely(direction)
            }

            options.indexOf(removeOption) -> {
                // Unlike the fragment's action button, which sends null, this sends the loaded
                // plan's id.
                fragment.viewModel.selectPlan((uiState as EsimViewModel.UiState.LoadedState).planId)
            }

            options.indexOf(renewOption) -> {
                val currentPlanState = uiState as EsimViewModel.UiState.LoadedState
                val direction = AppNavigation.RenewalDirections(
                    currentPlanState.planId,
                    currentPlanState.planSize,
                    currentPlanState.autoRenewalSize
                )
                dialog.navController.navigateSafely(direction)
            }

            options.indexOf(infoOption) -> {
                with(AlertDialog.Builder(fragment.requireContext())) {
                    // The prebuilt dialogBinding root becomes the alert's content, and the created
                    // dialog is stored on the fragment before it is shown.
                    fragment.dialog = setView(dialogBinding.root).create()
                    fragment.dialog?.show()
                }
            }
        }
    }
}
