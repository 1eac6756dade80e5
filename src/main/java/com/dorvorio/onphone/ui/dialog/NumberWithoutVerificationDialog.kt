/*
 * Shows the phone number passed in navigation arguments in a non-cancelable dialog and turns its
 * buttons into navigation through NumberWithoutVerificationViewModel. Views are found and bound by
 * hand in onCreateView, and onViewCreated then wires the clicks and collects the view model's
 * events. Close only dismisses. Continue reports the number to the view model and dismisses.
 * Select-new-number only notifies the view model and waits for an event. A ToSelectCountry event
 * opens number selection. A failed-personal-data event rebuilds the purchase arguments from the
 * carried request and opens the regulation screen with them.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogNumberWithoutVerificationBinding
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.utils.extensions.collectIn
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setWidthPercent
import com.dorvorio.onphone.viewmodel.NumberWithoutVerificationViewModel
import com.dorvorio.onphone.viewmodel.NumberWithoutVerificationViewModel.UiEvent
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog that shows navArgs.number and offers three ways out: continue with the number's failed
 * purchase request (its documents again), pick a new number, or close.
 */
class NumberWithoutVerificationDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: DialogNumberWithoutVerificationBinding? = null

    /**
     * The number read here is both shown in numberText and handed to the view model on continue.
     */
    val navArgs: NumberWithoutVerificationDialogArgs by navArgs()
    val viewModel: NumberWithoutVerificationViewModel by viewModel()

    override fun getTheme() = R.style.AppTheme_FullscreenDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The container is passed for layout params, but attachToRoot is false because the dialog
        // attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_number_without_verification, container, false)
        // Binds the required child views; the id of the first missing one is reported
        var missingId = R.id.descriptionText
        val descriptionText = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (descriptionText != null) {
            missingId = R.id.closeButton
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (closeButton != null) {
                missingId = R.id.numberText
                val numberText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (numberText != null) {
                    missingId = R.id.selectNewNumberText
                    val selectNewNumberText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (selectNewNumberText != null) {
                        missingId = R.id.continueButton
                        val continueButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
                        if (continueButton != null) {
                            missingId = R.id.titleText
                            val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (titleText != null) {
                                // The layout's root is assumed to be a ConstraintLayout; any other
                                // root type throws ClassCastException here.
                                val root = view as ConstraintLayout
                                // Arguments follow the binding constructor's parameter order,
                                // which differs from the lookup order above.
                                binding = DialogNumberWithoutVerificationBinding(
                                    closeButton,
                                    descriptionText,
                                    numberText,
                                    selectNewNumberText,
                                    titleText,
                                    root,
                                    continueButton,
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns that id into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the dialog does not keep destroyed views alive.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Without a binding, no listeners or collectors are set up.
        val binding = binding ?: return

        // The extension is called with percent 90, narrowing the fullscreen-themed dialog.
        setWidthPercent(percent = 90)
        // Back presses and outside taps are ignored, so the dialog closes only through the close
        // and continue buttons or a navigation away from it.
        isCancelable = false

        binding.closeButton.setOnClickListener { dismiss() }

        binding.continueButton.setOnClickListener {
            // The view model is told first, then the dialog dismisses without waiting for its
            // events.
            viewModel.onBackToVerificationButton(navArgs.number)
            dismiss()
        }

        binding.numberText.text = navArgs.number

        binding.selectNewNumberText.setOnClickListener {
            // No navigation happens here; it follows only when the view model emits
            // ToSelectCountry.
            viewModel.onSelectNewNumberButton()
        }

        // Collection is tied to the view lifecycle scope, so events stop being handled once the
        // view is destroyed.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { state: UiEvent ->
            when (state) {
                UiEvent.ToSelectCountry -> {
                    navigateSafely(
                        findNavController(),
                        AppNavDirections.SelectNewNumberAction(0)
                    )
                }

                is UiEvent.ToPurchaseRequestFailedPersonalData -> {
                    // Purchases started here use the Coin type
                    val selectedButton = PurchaseType.Coin

                    // Gets the end user type and whether it is an individual or a business
                    val endUserType = state.request.endUser.type
                    // An INDIVIDUAL end user gives individualRegulated true and businessRegulated
                    // false. BUSINESS gives the reverse, and any other type leaves both false.
                    val isIndividualType = endUserType == EndUserType.INDIVIDUAL

                    // Builds the new purchaseArguments with the updated values from the purchaseRequest
                    val purchaseArguments = buildBuyNumberArgumentsWithDefaults(
                        countryCode = state.request.countryCode,
                        number = state.request.number,
                        numberType = state.request.numberType,
                        provider = state.request.provider,
                        purchaseType = selectedButton,
                        period = state.request.period,
                        regulations = Regulations(
                            individualRegulated = isIndividualType,
                            businessRegulated = endUserType == EndUserType.BUSINESS,
                        ),
                        addressRequirements = state.request.addressRequirements,
                        isFailedDocumentVerification = true,
                        isRegulated = true,
                    )

                    // Builds the navigation action with the purchaseArguments
                    val action = AppNavDirections.RegulationAction(
                        buyNumberArg = purchaseArguments
                    )

                    // Requests the navigation with the built action
                    navigateSafely(findNavController(), action)
                }
            }
        }
    }
}
