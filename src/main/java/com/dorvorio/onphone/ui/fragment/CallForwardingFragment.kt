/*
 * Shows and edits call forwarding for one number. The view model is built from the network country
 * ISO and the number id in the navigation arguments, and the fragment binds it to a data-bound
 * layout. Three streams from the view model drive the screen: uiState sets field visibility and
 * whether save is enabled, loadingLiveData shows or hides a progress dialog, and eventsFlow
 * triggers one-off actions (going back, opening the paywall or showing the forbidden dialog). A
 * paywall opened from here reports back through a result receiver into onResult, which writes the
 * forwarding switch on the view model. The binding exists only between onCreateView and
 * onDestroyView, and every non-null assertion on it depends on that order.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.CallForwardingBinding
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyBottomMarginInsets
import com.dorvorio.onphone.utils.extensions.applyTopMarginInsets
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.utils.extensions.showForbiddenDialog
import com.dorvorio.onphone.viewmodel.CallForwardingViewModel
import com.dorvorio.onphone.viewmodel.CallForwardingViewModel.ViewEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CallForwardingFragment : BaseFragment(), CustomResultReceiver.ResultListener {

    /**
     * Lazy, so this runs on first access and needs an attached context. The network country ISO is
     * uppercased and passed before the number id, the order the view model takes them in.
     */
    private val viewModel: CallForwardingViewModel by viewModel {
        val telephonyManager =
            requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryIso = telephonyManager.networkCountryIso.uppercase()
        parametersOf(countryIso, navArgs.numberId)
    }

    override fun shouldShowNavigationIcon(): Boolean = true
    /**
     * Asserts a non-null binding, so this can be called only while the view exists.
     */
    override fun getToolbar(): Toolbar = binding!!.toolbar

    private var binding: CallForwardingBinding? = null
    private val navArgs by navArgs<CallForwardingFragmentArgs>()
    /**
     * The dialog is created through the delegate and dismissed when the view is destroyed, so a
     * dialog left showing is not kept past its view.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
        viewFactory = { createProgressDialog() },
        onViewDestroyed = { it.dismiss() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is read here for the first time, which triggers its lazy creation with
        // the parameters above.
        binding = DataBindingUtil.inflate<CallForwardingBinding>(inflater, R.layout.fragment_call_forwarding, container, false).apply {
            setViewModel(this@CallForwardingFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        // OBSERVE UI STATE
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding!!.apply {
                editText.isVisible = state.isVisibleForwardingNumber
                // The clear icon needs both a visible field and some text. This runs only when
                // uiState emits, so typing alone does not update the icon here.
                imageView.isVisible = state.isVisibleForwardingNumber &&
                        editText.text.toString().isNotEmpty()
                textView3.isEnabled = state.isSaveButtonEnabled
            }
        }

        // OBSERVE LOADING
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) progressDialog.show()
            else progressDialog.dismiss()
        }

        // OBSERVE EVENTS (FLOW)
        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is ViewEvent.Done -> {
                    // The dialog is dismissed before going back, so it is not left on screen if
                    // loading has not yet reported false.
                    progressDialog.dismiss()
                    // Done leaves the screen through the back dispatcher, the same path a back
                    // press takes.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }

                is ViewEvent.ToSelectNumberPaywall -> {
                    // navigateSafely wraps the navigation call for this move to the
                    // number-selection paywall.
                    navigateSafely(
                        navController(),
                        AppNavDirections.AuthSelectNumberPaywallAction(
                            countryCode = event.countryCode,
                            isRegulatedWithDoc = false,
                            number = event.number,
                            numberType = event.numberType,
                            provider = event.provider,
                            resultReceiver = CustomResultReceiver(
                                Handler(requireContext().mainLooper),
                                this@CallForwardingFragment
                            )
                        )
                    )
                }

                // ToForbiddenDialog is matched without is, so it is a single instance rather than
                // a class with fields.
                ViewEvent.ToForbiddenDialog -> {
                    showForbiddenDialog()
                }
            }

        }
        binding!!.apply {
            toolbar.applyTopPaddingInsets()
            // textView3 is the save action. Its enabled state comes from
            // uiState.isSaveButtonEnabled.
            textView3.setTimeoutClickListener(3000L) {
                this@CallForwardingFragment.viewModel.onSaveClick()
            }
            textView3.applyTopMarginInsets()
            root.applyBottomMarginInsets()
            // Clearing the field also hides the icon at once, without waiting for the next uiState
            // emission.
            imageView.setTimeoutClickListener(3000L) {
                editText.setText("")
                imageView.isVisible = false
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so the destroyed view hierarchy is not held. Accessors that
        // assert non-null must not run after this.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // onStop runs before onDestroyView, so the binding is still set when the keyboard is
        // hidden here.
        binding!!.editText.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        binding!!.apply {
            // The title shows the number from the navigation arguments, formatted for display.
            toolbar.title = PhoneNumberFormatter.formatNumber(navArgs.number)
            // The watcher reformats the forwarding number as it is typed.
            editText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }
    }

    /**
     * Only RESULT_OK keeps forwarding on. Any other code, including a cancelled paywall, turns it
     * off.
     */
    override fun onResult(codeResult: Int, savedAudiObject: Bundle?) {
        viewModel.forwardingEnabled.value = codeResult == Activity.RESULT_OK
    }
}
