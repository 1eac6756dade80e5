/*
 * Inflates the countries tab with data binding and gives the binding the shared view model, so the
 * layout's expressions read that one instance.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentSelectCountryTabBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The countries tab of SelectNewNumberCountryFragment's pager: the country list of the
 * activity-scoped SelectNewNumberViewModel, which the tabs share.
 */
class SelectCountryTabFragment : BaseFragment() {
    /**
     * activityViewModel returns the same instance to every fragment of the activity, so state set
     * from this tab is the state its siblings read.
     */
    private val viewModel: SelectNewNumberViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentSelectCountryTabBinding>(inflater, R.layout.fragment_select_country_tab, container, false)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner the binding would not observe LiveData used in the layout, and
        // the list would stay as first drawn.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists and passes the same shared instance the binding was given.
        observeViewModel(viewModel)
    }
}
