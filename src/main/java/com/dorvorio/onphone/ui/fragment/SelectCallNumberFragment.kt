/*
 * Shows the screen for picking a call number and turns the view model's outputs into UI actions.
 * The layout is inflated with data binding and bound to SelectCallNumberViewModel. Once the view
 * exists, the fragment collects the view model's flows and LiveData. A numberUpdated emission
 * closes the screen. Each UI event either opens a per-number options sheet or navigates to country
 * selection or price selection. The binding lives only between onCreateView and onDestroyView, and
 * every binding!! access relies on being inside that window.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.databinding.DataBindingUtil
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.PlanSelectionBinding
import com.dorvorio.onphone.databinding.SelectCallNumberBinding
import com.dorvorio.onphone.databinding.TwoTextBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog.Option
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.utils.extensions.showInputDialog
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCallNumberFragment : BaseFragment() {

    private val analyticTracker: AnalyticTracker by inject()

    /**
     * Holds the delete confirmation dialog created in the delete branch below. Tapping the
     * confirmation's titleText dismisses it and clears this field.
     */
    var renameDialog: AlertDialog? = null
    /**
     * Tapping optionDialogBinding's firstText dismisses whatever dialog this field holds and then
     * resets it to null.
     */
    var pendingDialog: AlertDialog? = null
    private var binding: SelectCallNumberBinding? = null

    private val toolbarVisible: Boolean = true
    override fun shouldShowNavigationIcon(): Boolean = toolbarVisible

    /**
     * Throws if called before onCreateView or after onDestroyView, because the binding is null
     * then.
     */
    override fun getToolbar(): Toolbar = binding!!.toolbar

    val viewModel: SelectCallNumberViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout gets the view lifecycle as its owner, so LiveData bound in the layout updates
        // only while the view exists.
        binding =
            DataBindingUtil.inflate<SelectCallNumberBinding>(inflater, R.layout.fragment_select_call_number, null, false).apply {
                setViewModel(this@SelectCallNumberFragment.viewModel)
                lifecycleOwner = viewLifecycleOwner
            }
        binding!!.root.applyVerticalPaddingInsets()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the old view hierarchy. The fragment itself can outlive
        // its view while on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)

        // This runs in the view lifecycle scope, so collection stops when the view is destroyed.
        // Every emission from numberUpdated pops this fragment off the back stack.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.numberUpdated.collectLatest {
                popBackStack()
            }
        }
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is SelectCallNumberViewModel.UiEvent.ToEditNumberOptionsBottomSheet -> {
                    val shareOption = Option(getString(R.string.share_option))
                    val copyOption = Option(getString(R.string.copy_option))
                    val renameOption = Option(getString(R.string.rename_option))
                    val deleteOption = Option(getString(R.string.delete_option_menu))
                    // The list order sets the sheet positions. An editable number gets share 0,
                    // copy 1, rename 2 and delete 3. Otherwise the positions are share 0, copy 1
                    // and delete 2.
                    val options = arrayListOf(shareOption, copyOption)
                    if (event.isEditable) options.add(renameOption)
                    options.add(deleteOption)
                    val optionDialogBinding: TwoTextBinding = TwoTextBinding.inflate(layoutInflater)
                    optionDialogBinding.firstText.setOnClickListener {
                        pendingDialog?.dismiss()
                        pendingDialog = null
                    }
                    val editDialogBinding = PlanSelectionBinding.inflate(layoutInflater)
                    // The confirm button closes the confirmation, then deletes a deletable number or
                    // shows the dialog built from optionDialogBinding. Tapping its firstText
                    // dismisses that dialog.
                    editDialogBinding.actionButton.setOnClickListener(
                        SelectCallNumberClickListener(this@SelectCallNumberFragment, event, 0, optionDialogBinding)
                    )
                    editDialogBinding.titleText.setOnClickListener {
                        renameDialog?.dismiss()
                        renameDialog = null
                    }

                    // Without a custom name the number itself is shown, prefixed with "+"
                    val editTitle = event.numberName
                        ?: if (!event.number.startsWith("+", ignoreCase = true)) "+" + event.number else event.number
                    // For example, an unnamed number "123" gets the title "+123". A number that
                    // already starts with "+" is used unchanged.
                    val dialog = BottomSheetOptionsDialog.newInstance(editTitle, options)
                    dialog.onSelected = { position ->
                        dialog.dismiss()

                        val shareIndex = options.indexOf(shareOption)
                        val copyIndex = options.indexOf(copyOption)
                        val renameIndex = options.indexOf(renameOption)
                        val deleteIndex = options.indexOf(deleteOption)

                        when (position) {
                            shareIndex -> {
                                // The shared event object gets its place set to NumberSettings
                                // before it is logged.
                                analyticTracker.log(ShareNumberClicked.apply { place = Place.NumberSettings })
                                // The shared text uses the normalized and formatted number. The
                                // copy branch below puts the raw event.number on the clipboard
                                // instead.
                                dialog.requireActivity().shareText(
                                    dialog.getString(
                                        R.string.share_message,
                                        PhoneNumberFormatter.format(PhoneNumberFormatter.normalize(event.number)),
                                        "https://vendor.example",
                                    ),
                                )
                            }
                            copyIndex -> {
                                // If the sheet is no longer attached, its context is null and
                                // nothing is copied.
                                dialog.context?.let { ctx ->
                                    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val clip = ClipData.newPlainText(ctx.getString(R.string.label_number_for_copy), event.number)
                                    clipboard.setPrimaryClip(clip)
                                }
                            }
                            renameIndex -> {
                                dialog.showInputDialog(
                                    R.string.rename_option,
                                    R.string.rename_option_title,
                                    event.numberName,
                                ) {
                                    // Renaming is passed to the view model by number id, using the
                                    // text the user entered.
                                    viewModel.renameNumber(event.numberId, it)
                                }
                            }
                            deleteIndex -> {
                                // Picking delete does not delete right away. It first shows the
                                // PlanSelectionBinding view as a confirmation, and its
                                // actionButton listener does the actual work.
                                renameDialog =
                                    AlertDialog.Builder(requireContext()).setView(editDialogBinding.root).create()
                                renameDialog?.show()
                            }
                        }
                    }
                    // The sheet is a child of this fragment, so it is managed by this fragment's
                    // childFragmentManager.
                    dialog.show(childFragmentManager, null)
                }
                is SelectCallNumberViewModel.UiEvent.ToSelectCountry -> {
                    navigateSafely(navController(), AppNavDirections.SelectCountryAction())
                }
                is SelectCallNumberViewModel.UiEvent.ExtendNumber -> {
                    // Extending an existing number reuses the buy-number flow with extendNumber
                    // set to true. Regulations are both false and address requirements are NONE,
                    // while number, country, type, provider and tariffs come from the event.
                    val args = buildBuyNumberArgumentsWithDefaults(
                        number = event.number,
                        countryCode = event.countryCode,
                        numberType = event.numberType,
                        provider = event.provider,
                        regulations = Regulations(false, false),
                        addressRequirements = AddressRequirements.NONE,
                        extendNumber = true,
                        tariffs = event.tariffs
                    )
                    navigateSafely(navController(), AppNavDirections.NavigationSelectPriceAction(args))
                }
            }
        }
        // The progress bar inside the included layout is shown exactly while the view model
        // reports loading.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding!!.includedLayout.progressBar.isVisible = isLoading
        }

        // The main button only asks the view model to select a number. When that update completes,
        // numberUpdated fires and closes the screen.
        binding!!.button.setOnClickListener {
            viewModel.selectNumber()
        }
    }
}
