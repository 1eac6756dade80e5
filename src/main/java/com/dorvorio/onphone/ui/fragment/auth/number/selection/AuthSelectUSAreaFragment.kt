/*
 * Shows a searchable list of US areas during auth number selection and passes the chosen area back
 * to the previous screen. The screen's own view model is built from the preselected area code in
 * the navigation arguments. When it emits AreaSelected, the area is written into the view model
 * shared through the number-selection back stack entry, and this fragment pops itself. Search text
 * from the toolbar is passed to the screen's view model filter.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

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
import com.dorvorio.onphone.ui.fragment.number.selection.SelectUSAreaFragmentArgs
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectUSAreaViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AuthSelectUSAreaFragment : BaseFragment() {

    /**
     * Both delegates are lazy, so args can be read here even though it is declared below; it
     * resolves on first access.
     */
    private val selectUSAreaViewModel by viewModel<SelectUSAreaViewModel> { parametersOf(args.selectedAreaCode) }
    private val args by navArgs<SelectUSAreaFragmentArgs>()

    /**
     * Scoped to the auth number selection graph, as AuthSelectNumberFragment holds it, so the
     * chosen area reaches that screen.
     */
    private val sharedViewModel by activityViewModel<SelectNumberViewModel>(
        ownerProducer = { findNavController().getBackStackEntry(R.id.auth_select_number_graph) }
    ) { parametersOf(args.selectedAreaCode) }

    /**
     * The binding is set only between onCreateView and onDestroyView, and getToolbar returns null
     * outside that window.
     */
    private var binding: SelectUsAreaBinding? = null

    override fun getToolbar(): Toolbar? = binding?.toolbar
    override fun shouldShowNavigationIcon(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectUsAreaBinding.inflate(inflater, container, false)
        binding!!.viewModel = selectUSAreaViewModel
        binding!!.lifecycleOwner = viewLifecycleOwner

        // Collection is bound to the view lifecycle scope, so it stops with the view and a
        // recreated view starts a fresh collector.
        selectUSAreaViewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is SelectUSAreaViewModel.UiEvent.AreaSelected -> {
                    // The area is stored before navigateUp, so the shared model already holds it
                    // when the previous screen shows again.
                    sharedViewModel.selectedArea.value = event.area
                    findNavController().navigateUp()
                }

                else -> {
                    // No action required
                }
            }
        }

        binding!!.root.applyVerticalPaddingInsets()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view tree while it
        // waits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSearch(binding?.toolbar, selectUSAreaViewModel::filter)
        observeViewModel(selectUSAreaViewModel)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
