package com.dorvorio.onphone.ui.fragment.number.selection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.SelectPriceBinding
import com.dorvorio.onphone.databinding.TwoTextButtonBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration
import com.dorvorio.onphone.ui.delegate.NumberOccupatedDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createConfirmDialog
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel
import com.dorvorio.onphone.viewmodel.SelectedPriceCollector
import com.melbevex.sdk.internal.messaging.l
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class SelectPriceFragment : BaseFragment() {
    private val analyticTracker: AnalyticTracker by inject()

    private val navArgs by navArgs<SelectPriceFragmentArgs>()

    /**
     * Scoped to the tabs_navigation_graph back stack entry, so every screen in that graph shares
     * one instance. Koin uses these parameters only when that instance is first created.
     */
    private val viewModel: SelectPriceViewModel by activityViewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.tabs_navigation_graph) },
        parameters = {
            parametersOf(
                navArgs.buyNumberArg.tariffs,
                navArgs.buyNumberArg.number,
                navArgs.buyNumberArg.numberType,
                navArgs.buyNumberArg.regulationParams,
                navArgs.buyNumberArg.provider,
                navArgs.buyNumberArg.isVip
            )
        }
    )

    private var binding: SelectPriceBinding? = null

    override val backEnabled: Boolean = true

    private val progressDialog by dialogLifecycleDelegate(
        creator = { createProgressDialog() },
        release = { it.dismiss() }
    )

    /**
     * Inflated once and reused by confirmDialog, so its views belong to a single dialog.
     */
    private val dialogBinding by lazy { TwoTextButtonBinding.inflate(layoutInflater) }

    private val confirmDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.rootLayout)
            .create()
            .apply {
                // Only the title or the action button closes the dialog.
                setCanceledOnTouchOutside(false)
                dialogBinding.titleText.setOnClickListener { dismiss() }
                // The dialog is dismissed before planConfirmed(), so anything the view model opens
                // next is not stacked under it.
                dialogBinding.actionButton.setOnClickListener {
                    dismiss()
                    viewModel.planConfirmed()
                }
                // Clears the window background so that only the rounded layout in dialogBinding is
                // drawn.
                window?.decorView?.setBackgroundResource(android.R.color.transparent)
            }
    }

    private var occupiedDelegate: NumberOccupatedDelegate? = null
    private var congratsShareDelegate: NewNumberCongratsShareDelegate? = null

    override fun getNavigationToolbar(): Toolbar? {
        return binding?.toolbar
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectPriceBinding.inflate(inflater, container, false)
        binding?.run {
            vm = viewModel
            lifecycleOwner = viewLifecycleOwner
            val phoneNumber = PhoneNumberFormatter.normalize(navArgs.buyNumberArg.number)
            if (navArgs.buyNumberArg.isVip) {
                getNavigationToolbar()?.title = getString(R.string.number_selection_new_line_vip_title)
            } else if (navArgs.buyNumberArg.extendNumber) {
                getNavigationToolbar()?.title = getString(R.string.change_line_new_selected_number, phoneNumber)
            }
            // Built on every view creation; the dialog set up below is bound to the current
            // context.
            congratsShareDelegate = NewNumberCongratsShareDelegate(layoutInflater)

            // Runs only while the fragment is attached. The congrats dialog gets a leading "+"
            // when the normalized number lacks one, e.g. "441234" becomes "+441234".
            context?.let { ctx ->
                var formatedPhoneNumber = phoneNumber
                if(!phoneNumber.startsWith("+", true)) {
                    formatedPhoneNumber = "+$phoneNumber"
                }

                // Both dialog actions end at the new-number success screen. Share also logs the
                // event and opens the share sheet.
                val configuration = NumberCongratsConfiguration(
                    phoneNumber = formatedPhoneNumber,
                    onShare = {
                        analyticTracker.log(ShareNumberClicked.apply { place = Place.NumberPurchaseSuccessPopup })
                        navigateDireactlyToEndNewNumberSuccess()
                        shareText(getString(R.string.star_new_number, PhoneNumberFormatter.format(phoneNumber), "https://app.example"))
                    },
                    onStart = {
                        navigateDireactlyToEndNewNumberSuccess()
                    }
                )
                congratsShareDelegate?.setUpDialog(ctx, configuration)
            }

            // Any state other than Loading hides the progress dialog.
            viewModel.state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    SelectPriceViewModel.ViewState.Idle -> progressDialog.dismiss()
                    SelectPriceViewModel.ViewState.Loading -> progressDialog.show()
                }
            }

            // A single plan gets a fixed 200dp column, centered, with a 24dp top margin and one
            // span. Two or more plans use a two-column grid.
            viewModel.plans.observe(viewLifecycleOwner) { list ->
                if (list.size == 1) {
                    val params = LinearLayout.LayoutParams(200.dpToPx(), LinearLayout.LayoutParams.MATCH_PARENT)
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    params.setMargins(0, 24.dpToPx(), 0, 0)
                    priceList.layoutParams = params
                    (priceList.layoutManager as GridLayoutManager?)?.spanCount = 1
                } else {
                    (priceList.layoutManager as GridLayoutManager?)?.spanCount = 2
                }
                priceList.bindItems(list)
            }

            // On each resume only the first credits value is taken. It is collected in
            // viewModelScope, so that collection is not cancelled when the view stops.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.creditsFlow.take(1).collectIn(scope = viewModel.viewModelScope, collector = SelectedPriceCollector(viewModel))
                }
            }

            // Events are collected in the view lifecycle scope, so none are handled after the view
            // is destroyed.
            viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
                when (event) {
                    is SelectPriceViewModel.ViewEvent.TopUpBalance -> l.x(findNavController(), R.id.action_selectPriceFragment_to_topUpFragment)
                    is SelectPriceViewModel.ViewEvent.DaysSelected -> {
                        createConfirmDialog(
                            titleRes = R.string.number_selection_confirmation_dialog_title,
                            contentRes = R.string.number_selection_confirmation_dialog_content,
                            positiveBtnRes = R.string.common_confirm_btn
                        ) {
                            // shouldCheckDetail is true only when no bundle is required and the
                            // address requirements are something other than NONE.
                            viewModel.purchaseConfirmed(
                                tariffDays = event.days,
                                regulations = navArgs.buyNumberArg.regulations,
                                isRegulated = navArgs.buyNumberArg.isRegulated,
                                shouldCheckDetail = navArgs.buyNumberArg.isBundleRequired.not()
                                    && navArgs.buyNumberArg.addressRequirements != AddressRequirements.NONE,
                                isReusedRegularNumber = navArgs.buyNumberArg.extendNumber
                            )
                        }.show()
                    }
                    is SelectPriceViewModel.ViewEvent.PurchaseCompleted -> {
                        val isEmailAddressEmpty = event.isEmailEmpty
                        val isSubscription = event.isSubscription
                        // Without an email address on file the user is sent to add one first.
                        // Otherwise the congrats dialog opens with the subscription flag from the
                        // event.
                        if (isEmailAddressEmpty) {
                            val navAction = AppNavDirections.actionAddEmail(
                                number = PhoneNumberFormatter.normalize(navArgs.buyNumberArg.number),
                                isSubscription = isSubscription
                            )
                            l.w(findNavController(), navAction)
                        } else {
                            congratsShareDelegate?.showDialog(isSubscription)
                        }
                    }
                    SelectPriceViewModel.ViewEvent.PurchaseStarted ->
                        l.w(findNavController(), SelectPriceFragmentDirections.actionSelectPriceFragmentToLoadingFragment())
                    is SelectPriceViewModel.ViewEvent.PurchaseRequested -> {
                        // Purchase type and amount from the event replace those fields in a copy
                        // of the navigation argument. The rest is passed through unchanged.
                        val navAction =
                            SelectPriceFragmentDirections.actionSelectPriceFragmentToRegulationsNavigation(
                                buyNumberArg = navArgs.buyNumberArg.copy(purchaseType = event.purchaseType, amount = event.amount),
                            )

                        l.w(findNavController(), navAction)
                    }
                    is SelectPriceViewModel.ViewEvent.ReselectNumber -> {
                        confirmDialog.show()
                    }
                }
            }

            // For non-VIP numbers, every time loading becomes false the link is shown and the
            // buy-number graph is opened. me4u is true only when the regulation params carry an
            // end user id.
            viewModel.loading.observe(viewLifecycleOwner) { loading ->
                if (navArgs.buyNumberArg.isVip || loading) {
                    this.tvWithoutSubscribe.visibility = View.GONE
                } else {
                    this.tvWithoutSubscribe.visibility = View.VISIBLE

                    l.w(findNavController(), SelectPriceFragmentDirections.actionSelectPriceFragmentToBuyNumberGraph(
                        countryCode = navArgs.buyNumberArg.countryCode,
                        me4u = navArgs.buyNumberArg.regulationParams?.endUserId != null,
                        number = navArgs.buyNumberArg.number,
                        isExtension = navArgs.buyNumberArg.extendNumber
                    ))
                }
            }
        }

        // Non-null here, because binding was assigned at the top of this method.
        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    private fun navigateDireactlyToEndNewNumberSuccess() {
        l.w(findNavController(), SelectPriceFragmentDirections.actionEndNewNumberSuccess())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observation starts before the binding check, so it runs even when binding is null.
        observeViewModel(viewModel)
        val b = binding ?: return
        val context = requireContext()
        // Recreated with each view, using the current context.
        occupiedDelegate = NumberOccupatedDelegate(context, layoutInflater, ::onNumberOccupiedAction)
        b.confirmButton.setOnClickListener {
            // vm is the same view model assigned in onCreateView.
            b.vm?.planConfirmed()
        }
        b.tvWithoutSubscribe.setOnClickListener {
            confirmDialog.show()
        }
    }

    override fun onIdle() {
        // Does nothing until onViewCreated has created the delegate.
        occupiedDelegate?.run { dialog.show() }
    }
}
