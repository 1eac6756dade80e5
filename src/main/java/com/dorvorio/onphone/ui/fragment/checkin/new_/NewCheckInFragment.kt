/*
 * Runs the check-in screen: a streak progress bar, three plan-title lines, a top-up hint, a
 * reminder switch and a check-in button that asks the view model for more coins. onCreateView
 * inflates a data binding tied to the view model. onViewCreated attaches LiveData observers and
 * view-lifecycle coroutine collectors, then asks the view model to refresh check-in data and the
 * subscription requirement. Activity-scoped view models carry review and success-screen actions
 * between this fragment and other screens. The UiCallbacks overrides close the progress dialog,
 * and showText also logs an error event and opens the check-in dialog.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.NewCheckInBinding
import com.dorvorio.onphone.databinding.CheckInDialogBinding
import com.dorvorio.onphone.domain.analytic.event.CheckInError
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.AdMobType
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.UiCallbacks
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTextStyle
import com.dorvorio.onphone.utils.extensions.applyWindowInsets
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.getNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.navigateWithBundle
import com.dorvorio.onphone.utils.extensions.showToast
import com.dorvorio.onphone.utils.extensions.spannableWithClick
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.viewmodel.NewCheckInViewModel
import com.dorvorio.onphone.viewmodel.SharedGoogleReviewViewModel
import com.dorvorio.onphone.viewmodel.checkinsuccessdialog.SharedCheckInSuccessViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class NewCheckInFragment : BaseFragment(), UiCallbacks {

    /**
     * Holds a value only between onCreateView and onDestroyView, so every access outside that
     * window must handle null.
     */
    private var binding: NewCheckInBinding? = null
    /**
     * Reset to false by each UiCallbacks override that closes the progress dialog.
     */
    private var progressVisible: Boolean = false
    private val analyticTracker: AnalyticTracker by inject()
    val isNavigationAllowed: Boolean = true
    /**
     * Activity-scoped, so it is the same instance other fragments of the hosting activity use to
     * trigger the review prompt.
     */
    private val sharedReviewViewModel: SharedGoogleReviewViewModel by activityViewModels()
    /**
     * Fragment-scoped through Koin; the same instance is also assigned to the data binding in
     * onCreateView.
     */
    private val viewModel: NewCheckInViewModel by viewModel()
    /**
     * Activity-scoped, so actions emitted from the check-in success screen reach this fragment
     * through its actions flow.
     */
    private val successViewModel: SharedCheckInSuccessViewModel by activityViewModels()

    // The progress dialog is dismissed when the delegate's lifecycle ends.
    private val progressDialog: AlertDialog by dialogLifecycleDelegate({ createProgressDialog() }) { it.dismiss() }
    /**
     * Inflated once, on the first access to dialog, with the fragment's own layoutInflater.
     */
    private val dialogBinding by lazy { CheckInDialogBinding.inflate(layoutInflater) }
    /**
     * Created lazily on the first showText call; requireContext means that call must happen while
     * the fragment is attached.
     */
    private val dialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
            .apply {
                // Outside taps do not close the dialog; the close button wired on the next line
                // dismisses it.
                setCanceledOnTouchOutside(false)
                dialogBinding.closeButton.setOnClickListener { dismiss() }
                // A transparent window background lets the inflated layout's own background show
                // without the default dialog frame.
                window?.decorView?.setBackgroundResource(R.color.transparent)
            }
    }

    /**
     * Closes the progress dialog and reports the check-in as successful to the view model.
     */
    override fun resetState() {
        progressVisible = false
        progressDialog.dismiss()
        viewModel.onCheckInSuccess()
    }

    /**
     * Always navigates to the nextStep(false, false) destination with isFromCheckIn set to true;
     * any exception from finding the controller or navigating is only logged, so the user stays on
     * this screen.
     */
    private fun navigateFromCheckIn(fragment: Fragment) {
        try {
            val navController = fragment.findNavController()
            val directions = CheckInNavigation.nextStep(false, false)
            navigateWithBundle(bundleOf("isFromCheckIn" to true), navController, directions)
        } catch (e: Exception) {
            Timber.e("Navigation error ${e.message}")
        }
    }

    override fun hideView() {
        progressVisible = false
        progressDialog.dismiss()
    }

    /**
     * The message is stored on the shared CheckInError event before it is logged, so the analytics
     * entry carries this call's text.
     */
    override fun showText(message: String) {
        progressVisible = false
        analyticTracker.log(CheckInError.apply { noAdLog = message })
        progressDialog.dismiss()
        dialog.show()
    }

    override fun getToolbar(): Toolbar? {
        // Null after onDestroyView, when the binding has been cleared.
        return binding?.toolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = NewCheckInBinding.inflate(inflater, container, false)
            .apply {
                // Assigning the view model and the view lifecycle owner lets layout expressions
                // observe view model LiveData only while the view exists.
                viewModel = this@NewCheckInFragment.viewModel
                lifecycleOwner = this@NewCheckInFragment.viewLifecycleOwner
            }

        binding?.root?.applyWindowInsets()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        analyticTracker.setUserProperties(
            UserProperty.CheckInWithStreakScreen.apply { checkInWithStreakScreen = true }
        )

        // onCreateView sets the binding, so it is normally present; if it is null, everything
        // below is skipped, but the observeViewModel and analytics calls above have already run.
        val b = binding ?: return

        b.checkInDescription.text = HtmlCompat.fromHtml(
            getString(R.string.v3_check_in_1st_line),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        b.getMoreTitle.text = getString(R.string.check_in_title_get_more)

        val topUpText = getString(R.string.topup)
        val message = getString(R.string.check_in_go_buy_more, topUpText)
        val spannableString = SpannableString(message)
        // The span covers only the top-up word inside the formatted message; for example, a word
        // of length 6 found at index 10 gives start 10 and end 16, end exclusive.
        val start = message.indexOf(topUpText)
        val end = start + topUpText.length

        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(), R.color.colorAccent
                )
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // getFont can return null; the color span is applied either way, while the bold span is
        // added only when the font loads.
        val typeface: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
        if (typeface != null) {
            spannableString.setSpan(
                CustomTypefaceSpan(typeface),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        b.buyMoreText.text = spannableString

        // A true value shows the progress dialog; false dismisses it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }

        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { uiState ->
            b.checkInButton.isInvisible = !uiState.allowCheckIn
            // The activated group is shown exactly when the check-in button is hidden, so one of
            // the two occupies the slot.
            b.checkInButtonActivatedGroup.isVisible = !uiState.allowCheckIn
            b.topUpHint.apply {
                // Only when a subscription is required is the hint rebuilt as a clickable link
                // that calls getMoreCoins; LinkMovementMethod is required for taps on the span to
                // register.
                if (uiState.isCheckInRequiresSubscription) {
                    val topUpActionStr = getString(R.string.v3_check_in_top_up_action)
                    val topUpLabel = getString(R.string.v3_check_in_top_up, topUpActionStr)
                    val topUpPaywallUrlSpan = topUpLabel.spannableWithClick(
                        spanString = topUpActionStr,
                        color = requireContext().getColor(R.color.colorLink),
                        onClick = { viewModel.getMoreCoins(requireActivity()) }
                    )
                    movementMethod = LinkMovementMethod.getInstance()
                    setText(topUpPaywallUrlSpan, TextView.BufferType.SPANNABLE)
                }
                // The style is reapplied to whatever text the view holds, including the old text
                // when the branch above was skipped and the hint is about to be hidden.
                text = SpannableString(text).applyTextStyle()
                isVisible = uiState.isCheckInRequiresSubscription
            }

            // The three titles shift plan names with the flag: required gives purchase plan, paid
            // plan, subscription; not required gives free plan, purchase plan, paid plan.
            b.firstLineTitle.text = SpannableString(
                getString(
                    R.string.v3_check_in_1st_line_title,
                    getString(
                        if (uiState.isCheckInRequiresSubscription) R.string.v3_check_in_purchase_plan_title
                        else R.string.free_plan
                    )
                )
            ).applyTextStyle()
            b.secondLineTitle.text = SpannableString(
                getString(
                    R.string.v3_check_in_2nd_line_title,
                    getString(
                        if (uiState.isCheckInRequiresSubscription) R.string.paid_plan else R.string.v3_check_in_purchase_plan_title
                    )
                )
            ).applyTextStyle()
            b.thirdLineTitle.text = SpannableString(
                getString(
                    R.string.v3_check_in_3rd_line_title,
                    getString(
                        if (uiState.isCheckInRequiresSubscription) R.string.subscription_title else R.string.paid_plan
                    )
                )
            ).applyTextStyle()

            // The extra-coins row is removed from layout, not just hidden, when no subscription
            // label is wanted.
            b.extraCoinsLayout.isGone = !uiState.isShowSubscriptionLabel

            val current = uiState.currentAmount
            val streakMax = uiState.streakMax
            val max = "/$streakMax"
            b.currentAmountText.text = current.toString()
            b.maxAmountText.text = max

            // Ratio of the current amount to the streak maximum, e.g. 3 of 7 gives about 0.43, and
            // 9 of 7 is clamped to 1. A zero maximum gives NaN for 0/0, reset to 0, or infinity
            // for a positive amount, clamped to 1.
            var progressValue: Float = current.toFloat() / streakMax
            if (progressValue > 1f) {
                progressValue = 1f
            }
            if (progressValue.isNaN()) {
                progressValue = 0f
            }

            // The count turns orange only when the ratio is exactly 1, i.e. the streak is full.
            b.currentAmountText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (progressValue == 1f) R.color.orange else R.color.black
                )
            )

            // The two weights always sum to 1; for 3 of 7 the filled part gets about 0.43 and the
            // remaining part about 0.57.
            val inverseProgress = 1 - progressValue

            // Only linear layout children carry a weight.
            val setWeight: (View, Float) -> Unit = { view, weight ->
                val layoutParams = view.layoutParams
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.weight = weight
                    view.layoutParams = layoutParams
                }
            }

            setWeight(b.progressRemaining, inverseProgress)
            setWeight(b.progressFilled, progressValue)
        }

        // Collectors launched in the view lifecycle scope are cancelled when the view is
        // destroyed, so they never touch a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEventsFlow.collect {
                when (it) {
                    NewCheckInViewModel.ViewEvent.Reward -> {
                        val activity = activity
                        // The ad is shown only when the host activity is MainActivity; otherwise
                        // the Reward event is ignored.
                        if (activity != null && activity is MainActivity) {
                            activity.showAdmobAd(AdMobType.CheckIn)
                        }
                    }

                    // Both paywall events take the same navigation route through
                    // navigateFromCheckIn.
                    NewCheckInViewModel.ViewEvent.ToPaywallScreen -> {
                        navigateFromCheckIn(this@NewCheckInFragment)
                    }

                    NewCheckInViewModel.ViewEvent.ShowTopUpPaywall -> {
                        navigateFromCheckIn(this@NewCheckInFragment)
                    }
                }
            }
        }

        // Each emission shows a long toast; the emitted value itself is not read.
        viewModel.noInternetStateView.observe(viewLifecycleOwner) {
            showToast(R.string.no_internet_connection, Toast.LENGTH_LONG)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            successViewModel.actions.collect {
                when (it) {
                    is SharedCheckInSuccessViewModel.CheckInSuccessAction.GetMore -> {
                        // Only GetMore actions from the success screen are handled here; every
                        // other action is ignored.
                        viewModel.showIfNeededTopUpFragment()
                    }

                    else -> Unit
                }
            }
        }

        b.checkInButton.setOnClickListener {
            // The check-in button requests more coins through the view model with the current
            // activity.
            viewModel.getMoreCoins(requireActivity())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The switch is set from the stored value before its listener is attached, so
            // restoring the state does not call switchCheckInRemind; the block reruns each time
            // the view lifecycle reaches CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                b.remindSwitch.isChecked = viewModel.isCheckInRemindChecked()
                b.remindSwitch.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.switchCheckInRemind(isChecked)
                }
            }
        }

        // Called after the observers above are attached, so the LiveData updates these calls
        // produce reach them; the show-event collector is launched afterwards.
        viewModel.refreshCheckIn()
        viewModel.updateCheckInRequiresSubscription()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showEventsFlow.collect { event ->
                when (event) {
                    is NewCheckInViewModel.ShowEvent.ShowCongrats -> {
                        // The congrats destination is built from the subscription flag and coin
                        // count carried by the event.
                        getNavController().navigateSafely(
                            CheckInNavigation.setup(event.isSubscribed, event.coins)
                        )
                    }

                    NewCheckInViewModel.ShowEvent.ShowReward -> {
                        // Delegates the review prompt to the activity-scoped view model rather
                        // than showing it here.
                        sharedReviewViewModel.showGoogleReview()
                    }

                    NewCheckInViewModel.ShowEvent.ShowSubscriptionCongrats -> {
                        findNavController().navigateSafely(CheckInNavigation.successSubscription())
                    }
                }
            }
        }

        b.extraCoinsLayout.setOnClickListener {
            // Tapping the extra-coins row opens subscription management through the view model.
            viewModel.openSubscriptionManagement(requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, so callbacks such as getToolbar then return null
        // instead of views from the destroyed layout.
        binding = null
    }

}
