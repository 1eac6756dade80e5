/*
 * Shows a pager with a dot indicator backed by ItemListViewModel: onCreateView inflates the layout
 * through data binding and pads it for vertical insets, then onViewCreated links the indicator and
 * attaches click listeners, so it relies on the binding from the first step.
 */
package com.dorvorio.onphone.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.databinding.WormDotsPagerBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.viewmodel.ItemListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BatteryOptimizationFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated.
     */
    private var binding: WormDotsPagerBinding? = null

    private val viewModel: ItemListViewModel by viewModel()

    companion object {
        const val START_PAGE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WormDotsPagerBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle lets LiveData expressions in the layout update only while
        // the view exists.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        // Applies the viewModel binding now rather than on the next frame.
        binding?.executePendingBindings()
        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    @SuppressLint("BatteryLife")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the binding is null, no listeners are attached.
        with(binding ?: return) {
            // Links the page indicator to the pager
            dotsIndicator.attachTo(pager)

            titleText.setOnClickListener(FragmentClickListener2(this@BatteryOptimizationFragment, 1))

            subtitleText.setOnClickListener(ClickDispatcher(this@BatteryOptimizationFragment, 3))

            actionButton.setOnClickListener(FragmentClickHandler(this@BatteryOptimizationFragment, 1))
        }
    }
}
