/*
 * Lets the user pick an individual or business end user and navigates on the view model's answer.
 * Clicks wired in onCreateView report the chosen type to the view model, which Koin builds with
 * the buy-number arguments. Events from the view model's flow, collected in onViewCreated, then
 * decide the destination: personal data when no bundles are available, or the assign bundle choice
 * with the bundles attached. In both cases the arguments are copied with the end user type carried
 * by the event.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ToolbarLayoutBinding
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.params.SelectDocumentBundleParams
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.ChooseEndUserViewModel
import com.google.android.material.appbar.MaterialToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChooseEndUserFragment : BaseFragment() {

    /**
     * Read lazily; the first access happens when the view model is created, because its parameter
     * lambda reads buyNumberArguments.
     */
    private val navArgs by navArgs<ChooseEndUserFragmentArgs>()
    /**
     * Koin runs the parameter lambda only when it first creates the view model, passing
     * buyNumberArguments as the constructor parameter.
     */
    val viewModel: ChooseEndUserViewModel by viewModel {
        parametersOf(navArgs.buyNumberArguments)
    }

    override fun shouldShowNavigationIcon(): Boolean = true

    /**
     * Non-null only between onCreateView and onDestroyView; getToolbar returns null outside that
     * span.
     */
    private var binding: ToolbarLayoutBinding? = null

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.toolbar_layout, container, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.end_user_first_frame
        // Same ordered lookup: each step sets missingId first, so a layout without
        // end_user_second_click_area reports that id even if the toolbar is also absent.
        val firstFrame = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId)
        if (firstFrame != null) {
            missingId = R.id.end_user_first_click_area
            val firstClickArea = ViewBindings.findChildViewById<View>(rootView, missingId)
            if (firstClickArea != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(rootView, missingId)
                if (divider != null) {
                    missingId = R.id.end_user_second_frame
                    val secondFrame = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId)
                    if (secondFrame != null) {
                        missingId = R.id.end_user_second_click_area
                        val secondClickArea = ViewBindings.findChildViewById<View>(rootView, missingId)
                        if (secondClickArea != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, missingId)
                            if (toolbar != null) {
                                binding = ToolbarLayoutBinding(
                                    firstClickArea, divider, secondClickArea, firstFrame, secondFrame,
                                    rootView as ConstraintLayout, toolbar
                                )
                                // The individual choice is attached to the looked-up first frame
                                // and the business choice to the binding's contentFrame. Each
                                // click only reports a type to the view model; navigation waits
                                // for its event.
                                firstFrame.setOnClickListener { viewModel.onEndUserClicked(EndUserType.INDIVIDUAL) }
                                binding?.contentFrame?.setOnClickListener { viewModel.onEndUserClicked(EndUserType.BUSINESS) }
                                // The non-null assertion holds because binding was assigned just
                                // above in the same call.
                                return binding!!.root.apply {
                                    applyVerticalPaddingInsets()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the remembered id is turned into its resource
        // name for the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; the click lambdas set in onCreateView went with
        // those views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed, and each new view starts its own collection in onViewCreated.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                is ChooseEndUserViewModel.UiEvent.NoBundlesAvailable -> with(findNavController()) {
                    // copy keeps every other buy-number field and replaces only endUserType. For
                    // example, an event with userType BUSINESS sends the arguments with
                    // endUserType BUSINESS to personal data.
                    navArgs.buyNumberArguments
                        .copy(endUserType = it.userType)
                        .let { args -> ChooseEndUserDirections.actionChooseEndUserToPersonalData(args) }
                        .let { directions -> navigateSafely(this, directions) }
                }
                is ChooseEndUserViewModel.UiEvent.BundlesAvailable -> with(findNavController()) {
                    // The event's bundles are wrapped in SelectDocumentBundleParams so they travel
                    // as one navigation argument alongside the updated buy-number arguments.
                    val bundles = SelectDocumentBundleParams(it.bundles)
                    navArgs.buyNumberArguments
                        .copy(endUserType = it.userType)
                        .let { args -> ChooseEndUserDirections.actionChooseEndUserToChooseAssignBundle(args, bundles) }
                        .let { directions -> navigateSafely(this, directions) }
                }
                else -> Unit
            }
        }
    }

    companion object
}
