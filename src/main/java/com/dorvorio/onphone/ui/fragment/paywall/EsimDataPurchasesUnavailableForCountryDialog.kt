/*
 * Cancelable dialog hosting EsimDataPurchaseUnavailableForCountryScreen; it differs from the
 * countries dialog only in how onClick navigates. Its onClick closes the dialog and opens the eSIM
 * countries destination. Its navigateToTabs callback and any cancel reset navigation to the tabs
 * fragment with isSelectEsim = true.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.AppNavDirections.EsimCountriesAction
import unnamed.EsimDataPurchasesUnavailableForCountryDialogArgs
import unnamed.FragmentComposeDialogBinding

class EsimDataPurchasesUnavailableForCountryDialog : DialogFragment() {

    private val args: EsimDataPurchasesUnavailableForCountryDialogArgs by navArgs()
    private var binding: FragmentComposeDialogBinding? = null

    override fun getTheme(): Int = R.style.CheckInSuccessDialogTheme

    /**
     * Back press or an outside tap routes to the tabs fragment rather than to a plain dismissal.
     */
    override fun onCancel(dialog: DialogInterface) = navigateToTabs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentComposeDialogBinding.inflate(inflater, container).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.composeView?.setContent {
            EsimDataPurchaseUnavailableForCountryScreen(
                onClick = {
                    dismiss()
                    navController().navigate(
                        EsimCountriesAction(args.purchaseFlag, false)
                    )
                },
                navigateToTabs = { navigateToTabs() }
            )
        }
    }

    fun navigateToTabs() {
        // Called from onCancel and from the screen callback alike, so it dismisses itself before
        // navigating.
        dismiss()
        navController().navigate(
            R.id.tabsFragment,
            bundleOf("isSelectEsim" to true),
            navOptions {
                // Remove all back history, including the previous tab location
                popUpTo(R.id.main_navigation) {
                    // main_navigation itself is popped too, and no state is saved for the popped
                    // entries, so none of it comes back on a later restore.
                    inclusive = true
                    saveState = false
                }
            })
    }
}
