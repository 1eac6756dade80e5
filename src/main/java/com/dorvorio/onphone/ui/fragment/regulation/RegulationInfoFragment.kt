/*
 * Shows the regulation info screen: HTML text with tappable links, a button that leads on to
 * personal data entry, and a tappable title that opens the verification type info. If the incoming
 * buy-number argument marks a failed document verification, the fragment navigates straight to
 * personal data and sets up nothing else. The binding exists only between onCreateView and
 * onDestroyView, and the toolbar is read through it.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.RegulationInfoBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.navigateSafely

class RegulationInfoFragment : BaseFragment() {
    val args by navArgs<RegulationInfoFragmentArgs>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so getToolbar and the setup code see null
     * outside that window.
     */
    private var binding: RegulationInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RegulationInfoBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root.also { v -> v.applyVerticalPaddingInsets() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a failed document verification the info screen is skipped
        if (args.buyNumberArg.isFailedDocumentVerification) {
            navigateSafely(
                findNavController(),
                RegulationInfoFragmentDirections.actionRegulationInfoToPersonalData(args.buyNumberArg),
            )
            // Returning here skips the text and listener setup, because the screen is already
            // being left.
            return
        }

        // The legacy mode separates block-level elements by blank lines.
        val text = Html.fromHtml(getString(R.string.html_regulation_info), Html.FROM_HTML_MODE_LEGACY)
        binding?.apply {
            subtitleText.apply {
                linksClickable = true
                // Without LinkMovementMethod, link spans from the HTML would render but not
                // respond to taps; linksClickable alone does not route touch events to them.
                movementMethod = LinkMovementMethod.getInstance()
                setText(text)
            }

            // Passes the same buyNumberArg as the skip path above, so both routes reach personal
            // data with identical arguments.
            actionButton.setOnClickListener {
                navigateSafely(
                    findNavController(),
                    RegulationInfoFragmentDirections.actionRegulationInfoToPersonalData(args.buyNumberArg),
                )
            }

            // The title tap opens verification type info without forwarding any arguments.
            titleText.setOnClickListener {
                navigateSafely(
                    findNavController(),
                    RegulationInfoFragmentDirections.actionRegulationInfoToVerificationTypeInfo(),
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold destroyed views while it stays in
        // the back stack.
        binding = null
    }

    override fun shouldShowNavigationIcon(): Boolean = true

    override fun getToolbar(): Toolbar? = binding?.toolbar
}
