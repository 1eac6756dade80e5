/*
 * Hosts the rename-eSIM screen by inflating a data-bound layout wired to a view model that is
 * built from the old name and plan id in its navigation arguments. Once the view exists, it
 * subscribes to the view model's events and save-enabled state for as long as the view lives.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.RenameEsimBinding
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.esim.RenameEsimViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RenameEsimFragment : BaseFragment() {
    override fun shouldShowNavigationIcon(): Boolean = true

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    var binding: RenameEsimBinding? = null
    val navArgs: RenameEsimFragmentArgs by navArgs()
    /**
     * The factory lambda reads navArgs only when the view model is first accessed, so the
     * arguments must already be present by then.
     */
    val viewModel: RenameEsimViewModel by viewModel {
        parametersOf(navArgs.oldEsimName, navArgs.planId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RenameEsimBinding.inflate(inflater, container, false).apply {
            viewModel = this@RenameEsimFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // Collection is scoped to the view's lifecycle rather than the fragment's, which matches
        // the lifetime of the binding.
        viewModel.eventFlow.collectIn(
            viewLifecycleOwner.lifecycleScope,
            RenameEsimEventCollector(this)
        )
        viewModel.saveEnabled.observe(viewLifecycleOwner) { saveEnabled ->
            binding?.saveButton?.isEnabled = saveEnabled.isEnabled
        }
        viewModel.selectedTab.homeTab = HomeTab.Esim
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive. The
        // observers above are tied to viewLifecycleOwner for the same reason.
        binding = null
    }
}
