/*
 * Lets the user pick a US area code from a searchable list. The screen's own view model is built
 * from the area code passed in navigation arguments. When it emits a selection, the area is
 * written into the view model of the number selection flow and the screen navigates up, so the
 * earlier screen reads the choice from there. The binding exists only between view creation and
 * view destruction.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.SelectUsAreaBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectUSAreaViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectUSAreaFragment : BaseFragment() {

    private var binding: SelectUsAreaBinding? = null
    override fun shouldShowNavigationIcon() = true
    override fun getToolbar(): Toolbar? = binding?.toolbar
    /**
     * Both delegates are lazy, so navArgs is first read when the view model is created, after the
     * arguments are attached.
     */
    private val viewModel: SelectUSAreaViewModel by viewModel {parametersOf(navArgs.selectedAreaCode)}
    private val navArgs: SelectUSAreaFragmentArgs by navArgs()
    // Scoped to the number selection flow, as SelectNumberFragment holds it
    private val sharedViewModel: SelectNumberViewModel by activityViewModel(ownerProducer = {
        findNavController().getBackStackEntry(R.id.flow_number_selection)
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SelectUsAreaBinding.inflate(inflater, container, false).apply {
            viewModel = this@SelectUSAreaFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            // Collection runs in the view's lifecycle scope, which is cancelled when the view is
            // destroyed.
            this@SelectUSAreaFragment.viewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
                when (event) {
                    is SelectUSAreaViewModel.UiEvent.AreaSelected -> {
                        // The result is stored before navigating up, so it is already set when the
                        // previous screen resumes.
                        sharedViewModel.selectedArea.value = event.area
                        findNavController().navigateUp()
                    }
                }
            }
        }
        return binding?.root?.also {
            it.applyVerticalPaddingInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the destroyed views; from then on getToolbar returns null until a new view
        // is created.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each change to the toolbar search text is passed to the view model's filter.
        setupSearch(binding?.toolbar, viewModel::filter)
        observeViewModel(viewModel)
    }
}
