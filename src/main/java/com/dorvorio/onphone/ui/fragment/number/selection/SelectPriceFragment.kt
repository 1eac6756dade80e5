/*
 * Lets the user pick a price plan for a number being bought and takes them through confirmation,
 * purchase and whatever follows. onCreateView wires the layout to a view model that is shared
 * across the tabs navigation graph. It observes that view model's state, plan list and loading
 * flag, and reacts to its one-off events by opening dialogs or navigating. The navigation argument
 * buyNumberArg feeds the view model's constructor parameters, the toolbar title, the purchase
 * flags and every outgoing destination. onViewCreated adds the button listeners and the
 * occupied-number delegate, which onIdle later uses.
 */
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
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel
import com.dorvorio.onphone.viewmodel.SelectedPriceCollector
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class SelectPriceFragment : BaseFragment() {
    val analyticTracker: AnalyticTracker by inject()

    internal val args by navArgs<SelectPriceFragmentArgs>()

    /**
     * The view model belongs to the back stack entry of tabs_navigation_graph, so other
     * destinations in that graph share it. If that entry already holds an instance, the one it
     * holds keeps the arguments it was first built with.
     */
    private val viewModel: SelectPriceViewModel by activityViewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.tabs_navigation_graph) },
        parameters = {
            parametersOf(
                args.buyNumberArg.tariffs,
                args.buyNumberArg.number,
                args.buyNumberArg.numberType,
                args.buyNumberArg.regulationParams,
                args.buyNumberArg.provider,
                args.buyNumberArg.isVip
            )
        }
    )

    private var binding: SelectPriceBinding? = null

    override fun shouldShowNavigationIcon() = true

    /**
     * The second lambda dismisses the progress dialog, and the delegate is given it alongside the
     * factory.
     */
    private val progressDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    private val dialogBinding by lazy { TwoTextButtonBinding.inflate(layoutInflater) }

    /**
     * The dialog is built the first time it is shown and reused after that. Both the title label
     * and ReselectNumber events show this same instance.
     */
    private val confirmDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.rootView)
            .create()
            .apply {
                // Only the two buttons can close it; a touch outside the dialog does nothing.
                setCanceledOnTouchOutside(false)
                dialogBinding.secondText.setOnClickListener { dismiss() }
                // The dialog is dismissed before another number is picked, so the screen it
                // opens next is not stacked under it.
                dialogBinding.actionButton.setOnClickListener(ApplyPriceClickListener(this, this@SelectPriceFragment))
                // Clears the window background, so only the inflated layout is drawn.
                window?.decorView?.setBackgroundResource(android.R.color.transparent)
            }
    }

    private var occupiedDelegate: NumberOccupatedDelegate? = null
    private var congratsShareDelegate: NewNumberCongratsShareDelegate? = null

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectPriceBinding.inflate(inflater, container, false)
        binding?.run {
            viewModel = this@SelectPriceFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            val phoneNumber = PhoneNumberFormatter.normalize(args.buyNumberArg.number)
            // VIP takes precedence over extendNumber. When neither flag is set, the toolbar keeps
            // its default title.
            if (args.buyNumberArg.isVip) {
                getToolbar()?.title = getString(R.string.number_selection_new_line_vip_title)
            } else if (args.buyNumberArg.extendNumber) {
                getToolbar()?.title = getString(R.string.change_line_new_selected_number, phoneNumber)
            }
            // Built before any PurchaseCompleted event can reach the showDialog call below.
            congratsShareDelegate = NewNumberCongratsShareDelegate(layoutInflater)

            context?.let { ctx ->
                var formatedPhoneNumber = phoneNumber
                // Makes sure the number shown in the congrats dialog starts with a plus. For
                // example, "123" becomes "+123", and "+123" is left as it is.
                if(!phoneNumber.startsWith("+", true)) {
                    formatedPhoneNumber = "+$phoneNumber"
                }

                // Both sharing and cancelling the congrats dialog leave this screen for the tabs.
                // Sharing also logs the click and opens the system share sheet with the formatted
                // number.
                val configuration = NumberCongratsConfiguration(
                    number = formatedPhoneNumber,
                    shareAction = {
                        analyticTracker.log(ShareNumberClicked.apply { place = Place.NumberPurchaseSuccessPopup })
                        navigateDireactlyToEndNewNumberSuccess()
                        requireActivity().shareText(getString(R.string.star_new_number, PhoneNumberFormatter.format(phoneNumber), "https://app.example"))
                    },
                    onCancel = {
                        navigateDireactlyToEndNewNumberSuccess()
                    }
                )
                congratsShareDelegate?.setUpDialog(ctx, configuration)
            }

            // The progress dialog is shown while the view model loads and dismissed when it goes
            // back to idle.
            this@SelectPriceFragment.viewModel.state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    SelectPriceViewModel.ViewState.Idle -> progressDialog.dismiss()
                    SelectPriceViewModel.ViewState.Loading -> progressDialog.show()
                }
            }

            this@SelectPriceFragment.viewModel.plans.observe(viewLifecycleOwner) { list ->
                if (list.size == 1) {
                    val params = LinearLayout.LayoutParams(DensityUtils.dpToPx(200), LinearLayout.LayoutParams.MATCH_PARENT)
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    params.setMargins(0, DensityUtils.dpToPx(24), 0, 0)
                    planList.layoutParams = params
                    (planList.layoutManager as GridLayoutManager?)?.spanCount = 1
                } else {
                    (planList.layoutManager as GridLayoutManager?)?.spanCount = 2
                }
                planList.bindItems(list)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Each time the view returns to RESUMED, only the first value of creditsFlow is
                // taken and passed to collectIn with the view model's scope and a
                // SelectedPriceCollector.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    this@SelectPriceFragment.viewModel.creditsFlow.take(1).collectIn(scope = this@SelectPriceFragment.viewModel.viewModelScope, collector = SelectedPriceCollector<Int>(this@SelectPriceFragment.viewModel))
                }
            }

            this@SelectPriceFragment.viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
                when (event) {
                    is SelectPriceViewModel.ViewEvent.TopUpBalance -> findNavController().navigateSafely(R.id.action_selectPriceFragment_to_topUpFragment)
                    is SelectPriceViewModel.ViewEvent.DaysSelected -> {
                        // A chosen period only starts the purchase after the user presses confirm
                        // in this dialog.
                        createConfirmDialog(
                            titleRes = R.string.number_selection_confirmation_dialog_title,
                            contentRes = R.string.number_selection_confirmation_dialog_content,
                            positiveBtnRes = R.string.common_confirm_btn
                        ) {
                            this@SelectPriceFragment.viewModel.purchaseConfirmed(
                                amount = event.days,
                                regulations = args.buyNumberArg.regulations,
                                allowCoins = args.buyNumberArg.isRegulated,
                                blockCoins = args.buyNumberArg.isBundleRequired.not()
                                    && args.buyNumberArg.addressRequirements != AddressRequirements.NONE,
                                silentError = args.buyNumberArg.extendNumber
                            )
                        }.show()
                    }
                    is SelectPriceViewModel.ViewEvent.PurchaseCompleted -> {
                        val isEmailAddressEmpty = event.isEmailEmpty
                        val isSubscription = event.isSubscription
                        // With no email on file, the user is sent to add one for this number.
                        // Otherwise the congrats dialog opens.
                        if (isEmailAddressEmpty) {
                            val navAction = AppNavDirections.AddEmailAction(
                                number = PhoneNumberFormatter.normalize(args.buyNumberArg.number),
                                isSubscription = isSubscription
                            )
                            navigateSafely(findNavController(), navAction)
                        } else {
                            congratsShareDelegate?.showDialog(isSubscription)
                        }
                    }
                    SelectPriceViewModel.ViewEvent.DocumentsPending ->
                        findNavController().navigateSafely(R.id.action_selectPriceFragment_to_documentsPendingFragment)
                    is SelectPriceViewModel.ViewEvent.PurchaseRequested -> {
                        val navAction =
                            SelectPriceFragmentDirections.ActionSelectPriceFragmentToRegulationsNavigation(
                                buyNumberArg = args.buyNumberArg.copy(purchaseType = event.purchaseType, period = event.amount),
                            )

                        navigateSafely(findNavController(), navAction)
                    }
                    is SelectPriceViewModel.ViewEvent.ReselectNumber -> {
                        confirmDialog.show()
                    }
                }
            }

            this@SelectPriceFragment.viewModel.loading.observe(viewLifecycleOwner) { loading ->
                if (args.buyNumberArg.isVip || loading) {
                    this.titleLabel.visibility = View.GONE
                } else {
                    this.titleLabel.visibility = View.VISIBLE

                    planConfirmed()
                }
            }
        }

        // binding was assigned at the start of this method.
        val root = binding!!.root
        // The padding is applied to the root before it is returned.
        root.applyVerticalPaddingInsets()
        return root
    }

    /**
     * Shared by the share and cancel actions of the congrats dialog.
     */
    private fun navigateDireactlyToEndNewNumberSuccess() {
        navigateSafely(findNavController(), SelectPriceFragmentDirections.ActionSelectPriceFragmentToTabsFragment())
    }

    /** The subscription paywall for this number. */
    private fun planConfirmed() {
        // The second argument is true only when regulationParams exists and carries an endUserId.
        navigateSafely(findNavController(), SelectPriceFragmentDirections.ActionSelectPriceFragmentToAuthSelectNumberPaywallBottomSheet(
            args.buyNumberArg.countryCode,
            args.buyNumberArg.regulationParams?.endUserId != null,
            args.buyNumberArg.number,
            args.buyNumberArg.extendNumber
        ))
    }

    /**
     * Handed to NumberOccupatedDelegate as the action it runs from its dialog.
     */
    private fun onNumberOccupiedAction() {
        findNavController().navigateSafely(R.id.action_numberOccupied)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding once the view is gone, so getToolbar returns null until
        // onCreateView runs again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        // If there is no binding, the method returns here, and the button listeners and
        // occupiedDelegate are never set up.
        val b = binding ?: return
        val context = requireContext()
        occupiedDelegate = NumberOccupatedDelegate(context, layoutInflater, ::onNumberOccupiedAction)
        // The confirm button opens the same paywall that a finished non-VIP load opens on its own.
        b.confirmButton.setOnClickListener {
            planConfirmed()
        }
        b.titleLabel.setOnClickListener {
            confirmDialog.show()
        }
    }

    override fun onIdle() {
        // Shows nothing if occupiedDelegate has not been created yet in onViewCreated.
        occupiedDelegate?.run { dialog.show() }
    }
}
