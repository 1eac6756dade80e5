/*
 * Shows an on/off setting for a plan's auto-renewal and its renewal size, with the plan id,
 * starting switch state and size all taken from navigation arguments. The binding is created in
 * onCreateView, filled in onViewCreated and released in onDestroyView, so any view work belongs
 * between those calls. Switch changes go to AutoRenewalCheckListener, and taps on the size open
 * AutoRenewalEsimDialog, whose chosen size is handed to the view model. View-model state is
 * collected only while the view exists.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.BR
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ToggleSettingsBinding
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.ui.dialog.AutoRenewalEsimDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.AutoRenewalViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AutoRenewalFragment : BaseFragment() {

    private val toolbarEnabled = true
    var selectedValue = NO_VALUE
    private val args: AutoRenewalFragmentArgs by navArgs()
    /**
     * Koin builds the view model with args.planId as its parameter, so the navigation arguments
     * must be present when viewModel is first read.
     */
    val viewModel: AutoRenewalViewModel by viewModel {
        parametersOf(args.planId)
    }

    private val onBackAction: (() -> Unit) = {
        navigateSafely(
            navController(),
            AutoRenewalFragmentDirections.ActionAutoRenewalFragmentToTabsFragment(null)
        )
    }

    var binding: ToggleSettingsBinding? = null
    /**
     * Retry does the same as going back: it navigates to the tabs screen with a null argument.
     */
    override val retryAction: (() -> Unit)? get() = onBackAction

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToggleSettingsBinding.inflate(inflater, container, false).apply {
            // The layout declares the view model but binds nothing to it, so its base has no setter.
            setVariable(BR.viewModel, this@AutoRenewalFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        binding?.apply {
            switchControl.isChecked = args.isAutoRenewalEnabled
            // The size row is visible only when renewal starts out enabled; otherwise it is GONE
            // and takes no space.
            group.visibility = if (args.isAutoRenewalEnabled) View.VISIBLE else View.GONE
            switchControl.setOnCheckedChangeListener(
                AutoRenewalCheckListener(this@AutoRenewalFragment, this)
            )
            valueText.text = args.autoRenewalSize + " " + getString(R.string.mb)
            valueText.setOnClickListener { showRenewalDialog(this@AutoRenewalFragment) }
        }

        // The collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewModel.filteredUiState.collectIn(viewLifecycleOwner.lifecycleScope, AutoRenewalStateCollector<AutoRenewalViewModel.UiState>(this))
        viewModel.tabHolder.homeTab = HomeTab.Esim
    }

    override fun shouldShowNavigationIcon() = toolbarEnabled

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding means getToolbar returns null until a new view is created.
        binding = null
    }

    internal fun showRenewalDialog(fragment: AutoRenewalFragment = this) {
        val autoRenewalDialog = AutoRenewalEsimDialog()
        autoRenewalDialog.onSelected = { value ->
            autoRenewalDialog.dismiss()
            fragment.viewModel.setAutoRenewalSize(value)
        }
        // A stored selection wins over the argument: a selectedValue of 500 preselects "500",
        // while NO_VALUE (0) falls back to args.autoRenewalSize.
        autoRenewalDialog.selectedAmount = if (fragment.selectedValue != 0) {
            fragment.selectedValue.toString()
        } else {
            fragment.args.autoRenewalSize
        }
        autoRenewalDialog.show(fragment.childFragmentManager, null)
    }

    companion object {
        const val NO_VALUE = 0
    }
}
