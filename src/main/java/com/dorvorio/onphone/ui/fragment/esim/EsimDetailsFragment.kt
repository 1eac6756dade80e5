/*
 * Shows the details of one eSIM plan, chosen by the planId navigation argument. onCreateView
 * inflates a data-bound layout tied to the view model, and onViewCreated sets up the badge click,
 * a flexbox list layout and the country flag image. Events and UI state from the view model are
 * collected for the view's lifetime by collector objects that receive this fragment, so viewModel,
 * analyticTracker and binding are not private. The binding exists only between onCreateView and
 * onDestroyView, so callers must null-check it.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.EsimDetailsBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getCountryOrRegionName
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EsimDetailsFragment : BaseFragment() {

    internal val navArgs: EsimDetailsFragmentArgs by navArgs()

    /**
     * The plan id from the navigation arguments is passed to Koin as the view model's constructor
     * parameter, so the arguments must be present when viewModel is first read.
     */
    val viewModel: EsimDetailsViewModel by viewModel {
        parametersOf(navArgs.planId)
    }

    val analyticTracker: AnalyticTracker by inject()
    private val planImageProvider: PhoneNumberHelper by inject()

    /**
     * Non-null only while the view exists; onDestroyView resets it to null.
     */
    var binding: EsimDetailsBinding? = null

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    override fun shouldShowNavigationIcon(): Boolean = true

    companion object {
        @JvmStatic
        fun EsimDetailsFragment.bindRegionText(textView: TextView, regionCode: String) {
            // Falls back to an empty string when the view has no context.
            textView.text = textView.context?.let { getCountryOrRegionName(it, regionCode) } ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EsimDetailsBinding.inflate(
            inflater, container, false
        ).apply {
            viewModel = this@EsimDetailsFragment.viewModel
            // Uses the view's lifecycle rather than the fragment's, so data-binding observers stop
            // when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding?.root?.also {
            it.applyVerticalPaddingInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        binding?.let {
            it.badgeImage.setTimeoutClickListener(3000) {
                viewModel.onSupportClicked()
            }

            // Lays out detail items in rows that start from the leading edge.
            val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            it.detailList.layoutManager = flexboxLayoutManager

            // The flag drawable is looked up from the countryCode argument and loaded into the
            // icon with Glide.
            val resId = planImageProvider.getFlagResourceId(navArgs.countryCode)
            Glide.with(it.root.context)
                .load(resId)
                .into(it.iconImage)
        }

        // Both flows are collected in the view lifecycle scope, so collection ends with the view
        // and restarts when it is recreated.
        viewModel.eventFlow.collectIn(
            viewLifecycleOwner.lifecycleScope, EsimDetailsFlowCollector(this)
        )

        viewModel.uiStateFlow.collectIn(
            viewLifecycleOwner.lifecycleScope, EsimDetailsUiStateCollector(this)
        )
    }
}
