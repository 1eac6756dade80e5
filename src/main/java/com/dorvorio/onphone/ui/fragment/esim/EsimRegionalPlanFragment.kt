/*
 * Hosts the regional eSIM plan list through data binding: the layout is bound to a Koin-provided
 * view model and to the view lifecycle owner, so observable values in the layout update only while
 * the view exists. Once the view is created, observeViewModel runs and the view model's events are
 * collected in the view lifecycle scope, which ends collection when the view is destroyed.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.EsimRegionalPlanBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The regional tab of the eSIM data plan pager: the regions list, a tap opens the region's plans. */
class EsimRegionalPlanFragment : BaseFragment() {

    private var binding: EsimRegionalPlanBinding? = null
    private val viewModel by viewModel<EsimRegionalPlanViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<EsimRegionalPlanBinding>(
            inflater, R.layout.fragment_esim_regional_plan, container, false
        ).apply {
            setViewModel(this@EsimRegionalPlanFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding holds the view tree; clearing it here stops the fragment, which can outlive
        // its view, from keeping that tree alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        viewModel.events.collectIn(
            viewLifecycleOwner.lifecycleScope,
            EsimRegionalPlanStateCollector<EsimRegionalPlanViewModel.UiEvent>(this)
        )
    }
}
