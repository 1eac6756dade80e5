/*
 * Lets the user pick a document bundle. The view model is built from the bundle list and
 * buy-number arguments in the navigation args, and the layout renders its state through data
 * binding. A loading LiveData shows or dismisses a progress dialog. One-shot events from the view
 * model drive what happens next: a completed purchase goes to the numbers screen, an unsuitable
 * address only shows a message, and a price selection copies the event's fields into the
 * buy-number arguments and opens the select-price screen.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.SelectDocumentBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.SelectDocumentBundleViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectDocumentBundleFragment : BaseFragment() {
    private val args by navArgs<SelectDocumentBundleFragmentArgs>()
    /**
     * Koin receives the bundles first and the buy-number arguments second through parametersOf,
     * and the view model's definition must accept them in that shape.
     */
    private val viewModel by viewModel<SelectDocumentBundleViewModel> {
        parametersOf(
            args.bundleParams.bundles,
            args.buyNumberArguments,
        )
    }
    /**
     * The first lambda creates the dialog when it is needed, and the second dismisses it when the
     * delegate releases it.
     */
    private val progressDialog by dialogLifecycleDelegate({ createProgressDialog() }) { it.dismiss() }
    private var binding: SelectDocumentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SelectDocumentBinding.inflate(inflater, container, false)
            .apply {
                viewModel = this@SelectDocumentBundleFragment.viewModel
                // Using the view lifecycle stops binding observers when the view is destroyed.
                // executePendingBindings applies the initial values before the root is returned.
                lifecycleOwner = viewLifecycleOwner
                executePendingBindings()
            }
        this.binding = binding

        return binding.root.also { v -> v.applyVerticalPaddingInsets() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // Each emission toggles the dialog, so a true followed by false shows the dialog and
            // then hides it.
            if (it) progressDialog.show() else progressDialog.dismiss()
        }

        // Collection runs in the view's lifecycle scope, so it ends with onDestroyView and does
        // not navigate from a fragment without a view.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { uiEvent ->
            when (uiEvent) {
                SelectDocumentBundleViewModel.ViewEvent.PurchaseCompleted -> {
                    navigateSafely(
                        findNavController(),
                        SelectDocumentBundleFragmentDirections.ActionSelectDocumentBundleFragmentToNumbersFragment()
                    )
                }

                // No navigation happens here, so the user stays on the bundle list.
                SelectDocumentBundleViewModel.ViewEvent.ToAddressNotSuitable ->
                    showMessage(getString(R.string.error_error_addressId_is_not_suitable))

                is SelectDocumentBundleViewModel.ViewEvent.ToSelectPrice -> {
                    // copy keeps every other field of the incoming arguments and overwrites only
                    // these eight with the values chosen in the view model.
                    val arguments = args.buyNumberArguments.copy(
                        isVip = uiEvent.isVip,
                        regulationParams = uiEvent.params,
                        numberType = uiEvent.numberType,
                        number = uiEvent.number,
                        countryCode = uiEvent.countryCode,
                        regulations = uiEvent.regulations,
                        provider = uiEvent.provider,
                        tariffs = uiEvent.tariffs,
                    )
                    navigateSafely(
                        findNavController(),
                        SelectDocumentBundleFragmentDirections.ActionSelectDocumentBundleFragmentToSelectPriceFragment(
                            arguments
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun shouldShowNavigationIcon() = true

    /**
     * Returns null after onDestroyView, because the binding has been cleared.
     */
    override fun getToolbar(): Toolbar? = binding?.toolbar
}
