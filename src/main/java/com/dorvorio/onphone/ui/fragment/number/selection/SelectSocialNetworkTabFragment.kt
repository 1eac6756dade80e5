/*
 * Shows the new-number selection layout bound to a view model scoped to the activity, and logs a
 * brand screen event whenever its view is created. The layout reads its state from the shared view
 * model through data binding.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.databinding.FragmentSelectNewNumberBinding
import com.dorvorio.onphone.domain.analytic.event.BrandScreenShowed
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SelectSocialNetworkTabFragment : BaseFragment() {
    /**
     * Because the view model is scoped to the hosting activity, other fragments in the same
     * activity share this instance and its state.
     */
    private val viewModel: SelectNewNumberViewModel by activityViewModel()
    private val analyticTracker: AnalyticTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept only as a local. Setting the lifecycle owner lets binding
        // expressions observe LiveData only while this view exists.
        val binding = FragmentSelectNewNumberBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // This runs on every view creation, so coming back from the back stack logs the event
        // again.
        analyticTracker.log(BrandScreenShowed)
    }
}
