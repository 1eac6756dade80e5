/*
 * Maps one-off eSIM events onto screens and dialogs. Details and auto-renewal events navigate with
 * the event's data, an edit event opens a manage-plan sheet, and a force-delete event shows a
 * confirmation alert. Both the edit and force-delete paths inflate the same button layout, whose
 * action button requests deletion of the event's plan.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogButtonBinding
import com.dorvorio.onphone.domain.analytic.event.DeleteEsimPlanPressed
import com.dorvorio.onphone.ui.activity.ClickDispatcher2
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel
import kotlinx.coroutines.flow.FlowCollector

class EsimStateCollector(private val fragment: EsimFragment) :
    FlowCollector<EsimViewModel.UiEvent> {
    override suspend fun emit(event: EsimViewModel.UiEvent) {
        when (event) {
            is EsimViewModel.UiEvent.NavigateToDetails -> {
                navigateSafely(
                    fragment.navController,
                    AppNavDirections.EsimDetailsAction(event.countryCode, event.planId)
                )
            }

            is EsimViewModel.UiEvent.RenewClick -> {
                navigateSafely(
                    fragment.navController,
                    AppNavDirections.AutoRenewalAction(
                        event.planId,
                        event.autoRenewEnabled,
                        event.autoRenewalSize
                    )
                )
            }

            is EsimViewModel.UiEvent.EditClick -> {
                // Order matters here: the handler below receives these options by position, and
                // the last one, drawn red, is the delete entry.
                val options = arrayListOf(
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.esim_context_menu_add_more_data)),
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.esim_context_menu_change_plan)),
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.esim_context_menu_rename_profile)),
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.esim_context_menu_auto_renew)),
                    BottomSheetOptionsDialog.Option(
                        fragment.getString(R.string.delete_plan),
                        colorId = R.color.red
                    )
                )

                // This confirmation layout is not shown here. It is only handed to the option
                // handler.
                val dialogBinding = DialogButtonBinding.inflate(fragment.layoutInflater)
                // Confirming logs the press, dismisses whatever alert the fragment currently
                // holds, then asks the view model to delete this plan.
                dialogBinding.actionButton.setOnClickListener {
                    fragment.analyticTracker.log(DeleteEsimPlanPressed)
                    fragment.alertDialog?.dismiss()
                    fragment.viewModel.onDeleteEsimPlan(event.planId)
                }
                dialogBinding.titleText.setOnClickListener(BaseFragmentClickListener(fragment, 2))


                // The handler gets the sheet, the full list and each option by position, plus the
                // event, the fragment and the confirmation layout.
                BottomSheetOptionsDialog.newInstance(
                    fragment.getString(R.string.manage_plan_title), options
                ).also { bottomSheetDialogFragment ->
                    bottomSheetDialogFragment.onSelected = EsimFragment.NavigationOptionHandler(
                        bottomSheetDialogFragment,
                        options,
                        options[2],
                        event,
                        options[0],
                        fragment,
                        options[1],
                        options[3],
                        options[4],
                        dialogBinding
                    )
                }.show(fragment.childFragmentManager, null)
            }

            is EsimViewModel.UiEvent.ForceDelete -> {
                val dialogBinding = DialogButtonBinding.inflate(fragment.layoutInflater)
                // ClickDispatcher2 with id 18 runs first, then deletion is requested for the
                // event's plan.
                dialogBinding.actionButton.setOnClickListener {
                    ClickDispatcher2(fragment, 18).onClick(it)
                    fragment.viewModel.onDeleteEsimPlan(event.planId)
                }
                // Tapping the title acts as cancel: id 1 logs CancelButtonPressed and dismisses
                // the stored alert.
                dialogBinding.titleText.setOnClickListener(FragmentClickListener(fragment, 1))

                val alertDialog = AlertDialog.Builder(fragment.requireContext())
                    .setView(dialogBinding.rootLayout).create()
                // Stored before showing so the title's cancel listener and the edit path's confirm
                // button can dismiss this alert.
                fragment.alertDialog = alertDialog
                alertDialog.show()
            }
        }
    }
}
