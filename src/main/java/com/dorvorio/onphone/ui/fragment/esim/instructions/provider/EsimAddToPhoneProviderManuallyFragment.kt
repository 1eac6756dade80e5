/*
 * Shows a plan's matching ID as text and lets the user copy it to the clipboard. onCreateView
 * checks for six child views and builds the binding from four of them. onViewCreated looks up the
 * plan whose id matches repository.searchQuery and wires the copy button. onDestroyView drops the
 * binding. The lookup runs once per view creation, so later repository changes show only after the
 * view is rebuilt.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.databinding.EsimAddToPhoneProviderManuallyBinding
import com.dorvorio.onphone.domain.analytic.event.CopyDataPressed
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.copyTextToClipboard
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.utils.extensions.showFragmentToast
import org.koin.android.ext.android.inject

class EsimAddToPhoneProviderManuallyFragment : BaseFragment() {

    companion object {
        /**
         * Milliseconds (3,000 = 3 s) passed as the timeout to setTimeoutClickListener for the copy
         * button.
         */
        const val COPY_BUTTON_DELAY = 3_000L
    }

    private val repository: EsimRepository by inject()
    private val analyticTracker: AnalyticTracker by inject()
    private var binding: EsimAddToPhoneProviderManuallyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_esim_add_to_phone_provider_manually, container, false)
        // Bind the child views by hand, reporting the first one that is missing
        var missingId = R.id.activationCode
        val activationCodeText = ViewBindings.findChildViewById<TextView>(view, R.id.activationCode)
        if (activationCodeText != null) {
            missingId = R.id.copy
            val copyButton = ViewBindings.findChildViewById<TextView>(view, R.id.copy)
            if (copyButton != null) {
                missingId = R.id.esimAddSettingsCopy
                val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.esimAddSettingsCopy)
                if (thirdText != null) {
                    missingId = R.id.esimAddSettingsTitle
                    val fourthText = ViewBindings.findChildViewById<TextView>(view, R.id.esimAddSettingsTitle)
                    if (fourthText != null) {
                        missingId = R.id.esimAddSettingsVideoContainer
                        if (ViewBindings.findChildViewById<CardView>(view, R.id.esimAddSettingsVideoContainer) != null) {
                            missingId = R.id.esimAddSettingsVideoView
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.esimAddSettingsVideoView) != null) {
                                // The cast requires the layout root to be a ConstraintLayout.
                                val root = view as ConstraintLayout
                                binding = EsimAddToPhoneProviderManuallyBinding(
                                    root,
                                    activationCodeText,
                                    copyButton,
                                    thirdText,
                                    fourthText
                                )
                                return root.also { it.applyTopPaddingInsets() }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lBinding = binding ?: return

        // The plan id is compared as a string with searchQuery, and the first match wins. If no
        // plan matches, or its matchingId is null, the text keeps its layout value and the copy
        // button gets no listener.
        repository.plans.find { it.id.toString() == repository.searchQuery }
            ?.matchingId
            ?.let { matchingId ->
                lBinding.activationCodeText.text = matchingId
                lBinding.copyButton.setTimeoutClickListener(
                    COPY_BUTTON_DELAY
                ) {
                    // The event is logged before the context check, so a tap while the fragment is
                    // detached is still logged but copies nothing.
                    analyticTracker.log(CopyDataPressed)
                    context?.copyTextToClipboard(matchingId) {
                        // The toast is shown from the callback passed to copyTextToClipboard.
                        showFragmentToast(R.string.copied_to_clipboard)
                    }
                }
            }
    }
}
