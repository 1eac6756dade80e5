/*
 * Shows a searchable list of eSIM countries backed by EsimCountriesViewModel, which Koin builds
 * with the isSelfPlan navigation argument. onCreateView inflates the data-bound layout and keeps
 * it in a nullable binding until onDestroyView, so toolbar and text lookups return null outside
 * that window. onViewCreated feeds toolbar search input into viewModel.filterItems, relabels the
 * screen when isCustom is set, passes view-model events to EsimCountriesStateCollector, and drives
 * a progress dialog from loadingLiveData.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentEsimCountriesBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.setUpBindingViews
import com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EsimCountriesFragment : BaseFragment() {

    val navArgs: EsimCountriesFragmentArgs by navArgs()
    /**
     * Resolved lazily on first access, when Koin passes navArgs.isSelfPlan as the view model's
     * parameter.
     */
    private val viewModel: EsimCountriesViewModel by viewModel { parametersOf(navArgs.isSelfPlan) }
    private var binding: FragmentEsimCountriesBinding? = null

    /**
     * The delegate gets a factory that builds the dialog and a callback that dismisses it; the
     * delegate decides when each runs.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
            { createProgressDialog() },
            { it.dismiss() }
    )
    override fun getToolbar(): Toolbar? = binding?.toolbar
    private val toolbarEnabled = true

    override fun shouldShowNavigationIcon(): Boolean = toolbarEnabled

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentEsimCountriesBinding.inflate(inflater, container, false).apply {
            viewModel = this@EsimCountriesFragment.viewModel
            // Using the view lifecycle owner lets the layout's binding expressions observe
            // view-model LiveData only while the view exists.
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding
        val root = binding.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after destruction; later binding?. calls then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        setUpBindingViews(getToolbar()) { viewModel.filterItems(it) }

        // Replaces the empty-state hint, action button label and toolbar title for custom eSIM
        // requests.
        if (navArgs.isCustom) {
            binding?.emptyText?.text = getString(R.string.custom_esim_search_hint)
            binding?.actionButton?.text = getString(R.string.request_custom_esim)
            getToolbar()?.title = getString(R.string.custom_esim)
        }

        // Collection runs in the view's lifecycle scope, so it ends with the view; the collector
        // receives this fragment to act on each event.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope, EsimCountriesStateCollector<EsimCountriesViewModel.CountriesEvent>(this))
        // True shows the progress dialog; false dismisses it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading) progressDialog.show() else progressDialog.dismiss()
        }
    }


}
