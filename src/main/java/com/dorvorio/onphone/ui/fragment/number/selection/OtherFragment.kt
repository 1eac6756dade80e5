/*
 * A bottom sheet where the user types a name. The submit button is enabled only while the field
 * has text, and it asks OtherViewModel to find matches. Tapping the message text, or the sheet
 * collapsing, runs sendAndNavigate, which logs an analytics event and opens country selection with
 * the typed text as its query. The binding is created in onCreateView, and onViewCreated and
 * sendAndNavigate then read it.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.PhoneInputBinding
import com.dorvorio.onphone.domain.analytic.event.OtherScreenShowed
import com.dorvorio.onphone.domain.analytic.event.OtherSendPressed
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.utils.extensions.TextChangedCallbackWatcher
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.OtherViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtherFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView. It is nullable, so later reads go through safe calls.
     */
    private var binding: PhoneInputBinding? = null
    private val analyticTracker: AnalyticTracker by inject()
    private val viewModel: OtherViewModel by viewModel()
    private val navArgs: OtherFragmentArgs by navArgs()


    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the same style that getTheme returns. The show listener is attached before the
        // dialog is shown.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setOnShowListener(BottomSheetShowListener(this@OtherFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhoneInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticTracker.log(OtherScreenShowed)

        binding?.apply {
            // Runs on every text change. Clearing the field to empty disables submit again.
            inputField.addTextChangedListener(TextChangedCallbackWatcher { text ->
                submitButton.isEnabled = text.isNotEmpty()
            })

            submitButton.setTimeoutClickListener(timeoutMs = 3000L) {
                // Only starts the search. Its results come back through viewModel.events, which
                // are handled below.
                viewModel.findMatches(inputField.text.toString())
            }

            messageText.setTimeoutClickListener(timeoutMs = 3000L) {
                sendAndNavigate()
            }
        }

        // Collection runs in the view lifecycle scope, so it ends when the view is destroyed
        // rather than when the fragment is destroyed.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope, UiEventCollector(this))
    }

    class BottomSheetStateListener(private val fragment: OtherFragment) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the collapsed state triggers sending. Sliding and all other states are ignored.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                fragment.sendAndNavigate()
            }
        }
    }

    companion object {
        /**
         * This extension lives inside the class, so it can read the private binding, tracker and
         * navArgs. The same input text becomes both the logged brandNeeded and the navigation
         * query, while serviceName is always "Other".
         */
        fun OtherFragment.sendAndNavigate() {
            analyticTracker.log(OtherSendPressed.apply {
                place = "other_brand_screen"
                brandNeeded = binding?.inputField?.text.toString()
            })
            navigateSafely(findNavController(), AppNavDirections.SelectCountrySocialNetworkAction(
                serviceName = "Other",
                isAuth = navArgs.isAuth,
                query = binding?.inputField?.text.toString()
            ))
        }
    }
}
