/*
 * Shows a screen with two choices. onCreateView inflates the layout and binds its views by hand,
 * and onViewCreated attaches a click handler to two frames of that binding. One choice goes to
 * personal data with the buy-number arguments; the other goes to document bundle selection with
 * those arguments plus the bundle params, both taken from the navigation arguments. The binding
 * exists only from onCreateView until onDestroyView, and the toolbar getter returns null outside
 * that span.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ToolbarContainerBinding
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.google.android.material.appbar.MaterialToolbar

class ChooseAssignBundleFragment : BaseFragment() {

    /**
     * The delegate reads the navigation arguments lazily, on first access, which happens only
     * inside the click handlers.
     */
    internal val navArgs by navArgs<SelectDocumentBundleFragmentArgs>()

    override fun shouldShowNavigationIcon(): Boolean = true

    /**
     * Non-null only while the view exists; getToolbar and onViewCreated read it through safe
     * calls.
     */
    private var binding: ToolbarContainerBinding? = null

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.toolbar_container, container, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.assign_bundle_first_frame
        // The lookups run in a fixed order, and each one sets missingId first, so a failure
        // reports the first absent view. For example, a layout without the divider reports the
        // divider's id even if later views are also absent.
        val firstFrame = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId)
        if (firstFrame != null) {
            missingId = R.id.assign_bundle_first_click_area
            val firstClickArea = ViewBindings.findChildViewById<View>(rootView, missingId)
            if (firstClickArea != null) {
                missingId = R.id.assign_bundle_second_click_area
                val secondClickArea = ViewBindings.findChildViewById<View>(rootView, missingId)
                if (secondClickArea != null) {
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(rootView, missingId)
                    if (divider != null) {
                        missingId = R.id.assign_bundle_second_frame
                        val secondFrame = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId)
                        if (secondFrame != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, missingId)
                            if (toolbar != null) {
                                // The cast requires the inflated layout's top element to be a
                                // ConstraintLayout; any other root type throws ClassCastException
                                // here.
                                val root = rootView as ConstraintLayout
                                binding = ToolbarContainerBinding(
                                    firstClickArea, secondClickArea, divider, firstFrame, secondFrame, root, toolbar
                                )
                                return root.apply {
                                    applyVerticalPaddingInsets()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into
        // its full resource name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, since the fragment instance
        // can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After a successful onCreateView the binding is always set, because that method either
        // assigns it or throws; the safe call only guards against a null binding.
        binding?.run {
            footerFrame.setOnClickListener {
                // Only the buy-number arguments go to personal data; the bundle params are passed
                // only by the other choice.
                navigateSafely(findNavController(), ChooseAssignDirections.actionChooseAssignBundleToPersonalData(navArgs.buyNumberArguments))
            }
            contentFrame.setOnClickListener {
                navigateSafely(
                    findNavController(),
                    ChooseAssignDirections.actionChooseAssignBundleToSelectDocumentBundle(
                        navArgs.buyNumberArguments,
                        navArgs.bundleParams
                    )
                )
            }
        }
    }

    companion object
}
