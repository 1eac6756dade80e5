/*
 * Hosts a number selection screen backed by SelectNumberForRecordingViewModel. The layout is
 * inflated by id through DataBindingUtil with the view model attached, and the view model's events
 * are collected for as long as the view exists. A ToToggleCallRec event passes its numberId and
 * number as arguments to SelectNumberAction, which is navigated through navigateSafely. Every
 * other event type is ignored here. onViewCreated also hands the view model to observeViewModel
 * from the base class.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.SelectNumberBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.SelectNumberForRecordingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectNumberForRecordingFragment : BaseFragment() {

    private val viewModel by viewModel<SelectNumberForRecordingViewModel>()
    private var binding: SelectNumberBinding? = null

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun shouldShowNavigationIcon(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The layout is given by id. setViewModel and executePendingBindings then apply the view
        // model to the layout at once rather than on the next frame.
        binding = DataBindingUtil.inflate<SelectNumberBinding>(inflater, R.layout.fragment_select_number_for_call_recording, container, false)
            .apply {
                lifecycleOwner = viewLifecycleOwner
                setViewModel(this@SelectNumberForRecordingFragment.viewModel)
                executePendingBindings()
            }

        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is SelectNumberForRecordingViewModel.UiEvent.ToToggleCallRec -> {
                    val action =
                        SelectNumberForRecordingDirections.SelectNumberAction(
                            numberId = event.numberId,
                            number = event.number
                        )
                    // Navigation runs inside the collector, so it only fires while the view
                    // lifecycle scope is active.
                    navigateSafely(findNavController(), action)
                }

                else -> {}
            }
        }

        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base class setup is done before observeViewModel attaches to the
        // view model.
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }
}
