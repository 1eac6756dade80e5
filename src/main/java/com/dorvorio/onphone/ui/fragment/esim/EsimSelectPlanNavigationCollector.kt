/*
 * Turns each UiEvent from the plan-selection ViewModel into either navigation or a dialog on the
 * given fragment. All navigation goes through navigateSafely: most events use the fragment's
 * navController extension, while VerificationMethod uses findNavController. Congrats and
 * SomethingWentWrong each wrap a delegate's view binding in an AlertDialog. That dialog ignores
 * outside touches, has a transparent window background and is closed by its action button.
 */
package com.dorvorio.onphone.ui.fragment.esim

import androidx.appcompat.app.AlertDialog
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.delegate.EsimCongratsViewDelegate
import com.dorvorio.onphone.ui.delegate.EsimTimeoutErrorViewDelegate
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for handling UI events
 */
class EsimSelectPlanNavigationCollector(private val fragment: EsimSelectPlanFragment) : FlowCollector<EsimSelectPlanViewModel.UiEvent> {
    override suspend fun emit(value: EsimSelectPlanViewModel.UiEvent) {
        when (value) {
            is EsimSelectPlanViewModel.UiEvent.EsimTopUp -> {
                // Navigate to eSIM top-up screen
                navigateSafely(fragment.navController, ActionOnlyNavDirections(R.id.action_global_to_esimTopUpFragment))
            }
            is EsimSelectPlanViewModel.UiEvent.Congrats -> {
                val delegate = EsimCongratsViewDelegate(fragment.layoutInflater)
                // The congrats dialog is built and assigned to the delegate only while the
                // fragment still has a context.
                fragment.context?.let { context ->
                    val countryName = value.countries
                    val planPrice = value.amount
                    val dialog = AlertDialog.Builder(context)
                        .setView(delegate.dialogBinding.value.root)
                        .create()
                    dialog.setCanceledOnTouchOutside(false)
                    delegate.dialogBinding.value.actionButton.setOnClickListener {
                        dialog.dismiss()
                    }
                    // The text is the countries value, the amount and the MB string, for example
                    // countries "Spain" and amount 500 give "Spain, 500 " followed by that string.
                    delegate.dialogBinding.value.secondText.text =
                        "$countryName, $planPrice ${context.getString(R.string.mb)}"
                    dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
                    delegate.dialog = dialog
                }
                // These steps run in a fixed order. The delegate is stored on the fragment, then
                // the app navigates to the tabs screen, and only after that is the dialog shown,
                // read back through fragment.congratsViewDelegate.
                fragment.congratsViewDelegate = delegate
                navigateSafely(fragment.navController, EsimSelectPlanFragmentDirections.actionToTabsFragment())
                fragment.congratsViewDelegate?.dialog?.show()
            }
            EsimSelectPlanViewModel.UiEvent.SomethingWentWrong -> {
                val delegate = EsimTimeoutErrorViewDelegate(fragment.layoutInflater)
                // The error dialog is likewise built only when a context is available.
                fragment.context?.let { context ->
                    val onRetry: () -> Unit = {
                        fragment.viewModel.loadInitialData()
                    }
                    val dialog = AlertDialog.Builder(context)
                        .setView(delegate.dialogBinding.value.root)
                        .create()
                    dialog.setCanceledOnTouchOutside(false)
                    // The button dismisses the dialog first and then retries by calling
                    // loadInitialData on the fragment's ViewModel.
                    delegate.dialogBinding.value.actionButton.setOnClickListener {
                        dialog.dismiss()
                        onRetry()
                    }
                    dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
                    delegate.dialog = dialog
                }
                // This dialog is shown straight from the local delegate and, unlike the congrats
                // delegate, is not stored on the fragment.
                delegate.dialog?.show()
            }
            EsimSelectPlanViewModel.UiEvent.BuyPhoneNumber -> {
                navigateSafely(
                    fragment.navController,
                    ActionOnlyNavDirections(R.id.action_global_to_goalsFragment)
                )
            }
            EsimSelectPlanViewModel.UiEvent.MainEsim -> {
                navigateSafely(
                    fragment.navController,
                    EsimSelectPlanFragmentDirections.actionToTabsFragment()
                )
            }
            EsimSelectPlanViewModel.UiEvent.AddCountry -> {
                // Opens the countries list with both flags false.
                navigateSafely(
                    fragment.navController,
                    AppNavDirections.EsimCountriesAction(false, false)
                )
            }
            EsimSelectPlanViewModel.UiEvent.VerificationMethod -> {
                // Navigate to verification method screen
                navigateSafely(
                    fragment.findNavController(),
                    EsimSelectPlanFragmentDirections.ActionEsimSelectPlanFragmentToVerificationMethodFragment(null)
                )
            }
            else -> {}
        }
    }
}
