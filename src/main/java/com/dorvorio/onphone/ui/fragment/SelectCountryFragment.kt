/*
 * Shows a country picker whose list and search filtering live in SelectCountryViewModel, created
 * through Koin with the excludeCountry navigation argument. A toolbar search sends each query to
 * filterItems, and a collector on eventsFlow waits for a pick. On a pick, the item's ISO code and
 * dial code go into a CountryResult, which is stored for the previous screen under
 * "result_country" before this screen is popped.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.SelectCountryBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.setupToolbarSearch
import com.dorvorio.onphone.viewmodel.SelectCountryViewModel
import com.melbevex.sdk.internal.messaging.NavigationResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class SelectCountryFragment : BaseFragment() {

    private val navArgs: SelectCountryFragmentArgs by navArgs()
    /**
     * Lazy: navArgs is first read when the view model is first touched, which here is during
     * onCreateView.
     */
    private val viewModel by viewModel<SelectCountryViewModel> {
        parametersOf(navArgs.excludeCountry)
    }
    private var binding: SelectCountryBinding? = null

    /**
     * Serializable so it can be carried back in the navigation result; dialCode comes from the
     * selected item's code field.
     */
    data class CountryResult(
        val countryIso: String,
        val dialCode: String
    ) : Serializable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectCountryBinding.inflate(inflater, container, false)
            .apply {
                // Ties the binding's observations to the view lifecycle, so they stop when the
                // view is destroyed.
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@SelectCountryFragment.viewModel
                executePendingBindings()
            }

        // Runs in the view lifecycle scope, so each recreated view starts its own collector.
        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is SelectCountryViewModel.CountryEvent.CountrySelectedEvent -> {
                    val result = CountryResult(
                        countryIso = event.selectedItem.isoCode,
                        dialCode = event.selectedItem.code
                    )

                    // The result is set before popping so the previous screen can read it when it
                    // comes back.
                    NavigationResult.setForPreviousScreen(
                        this@SelectCountryFragment,
                        "result_country",
                        result
                    )

                    this@SelectCountryFragment.popBackStack()
                }
            }
        }

        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is already set here because onCreateView runs first.
        setupToolbarSearch(
            binding?.toolbar,
            viewModel::filterItems
        )
    }

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun shouldShowNavigationIcon(): Boolean = true

    companion object {
        const val DEFAULT_POSITION = 0

    }
}
