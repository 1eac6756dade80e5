/*
 * Runs the daily check-in screen. It binds CheckInViewModel to the layout and observes its
 * loading, UI-state, event and no-internet LiveData. These drive a progress dialog, view
 * visibility and texts, navigation to the paywall, a CheckIn ad request on MainActivity, or a
 * toast. The reminder switch reads and writes its state through the view model. Observers are
 * registered before updateCheckIn and updateCheckInRequiresSubscription are called, and the
 * UiCallbacks methods end by closing the progress dialog.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CheckInBinding
import com.dorvorio.onphone.databinding.ConfirmDialogSubmitBinding
import com.dorvorio.onphone.domain.analytic.event.CheckInError
import com.dorvorio.onphone.domain.model.AdMobType
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.ui.activity.UiCallbacks
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.makeClickableSpan
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.CheckInViewModel
import com.dorvorio.onphone.viewmodel.CheckInViewModel.CheckInEvent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckInFragment: BaseFragment(), UiCallbacks {

    private val analyticTracker: AnalyticTracker by inject()

    internal val viewModel: CheckInViewModel by viewModel()

    /**
     * The dialog is built by createProgressDialog and passed to dialogLifecycleDelegate together
     * with the action that dismisses it.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate({ createProgressDialog() }, { it.dismiss() })

    /**
     * Set in onCreateView and cleared in onDestroyView, so getToolbar returns null outside that
     * span.
     */
    private var binding: CheckInBinding? = null

    /**
     * Inflated once, on first use. The same views are reused by every showText call.
     */
    private val dialogBinding by lazy {
        ConfirmDialogSubmitBinding.inflate(layoutInflater)
    }

    /**
     * Built once and then reused. It can't be closed by touching outside it, only through its
     * submit button. Its decor view background is transparent.
     */
    private val dialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root).create().apply {
                setCanceledOnTouchOutside(false)
                dialogBinding.submitButton.setOnClickListener {
                    dismiss()
                }
                window?.decorView?.setBackgroundResource(android.R.color.transparent)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CheckInBinding.inflate(inflater, container, false)
        return binding?.apply {
            setViewModel(this@CheckInFragment.viewModel)
            // With the view lifecycle as owner, the binding's LiveData expressions stop updating
            // once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }?.root.also {
            it?.applyVerticalPaddingInsets()
        }
    }

    override fun shouldShowNavigationIcon(): Boolean = true


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)


        binding?.run {
            viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) progressDialog.show() else progressDialog.dismiss()
            }

            viewModel.uiStateLiveData.observe(viewLifecycleOwner) { uiState ->
                submitButton.isInvisible = !uiState.allowCheckIn

                group.isVisible = !uiState.allowCheckIn

                headerText.run {
                    // The clickable span is built only when a subscription is required. Otherwise
                    // the header is hidden below, so any older text in it is never seen.
                    if(uiState.isCheckInRequiresSubscription) {
                        val appNameHighlight = getString(R.string.app_name)
                        val rawText = getString(R.string.check_in_screen_details_header, appNameHighlight)

                        val clickableText = makeClickableSpan(
                            text = rawText,
                            clickableText = appNameHighlight,
                            textColor = requireContext().getColor(R.color.accent),
                            listener = {
                                navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.action_checkInFragment_to_paywallFragment))
                            }
                        )
                        // Without LinkMovementMethod, touches never reach the span's listener, so
                        // the paywall link would not respond.
                        movementMethod = LinkMovementMethod.getInstance()
                        setText(clickableText, TextView.BufferType.SPANNABLE)

                    }

                    isVisible = uiState.isCheckInRequiresSubscription
                }

                // Both strings switch on the same flag: a required subscription yields onphone in
                // the footer and the daily-bonus text in the action title.
                footerText.text = getString(R.string.check_in_screen_details_footer, getString(if(uiState.isCheckInRequiresSubscription) R.string.onphone else R.string.premium))

               actionText.text = getString(R.string.check_in_screen_details_action_title, getString(if(uiState.isCheckInRequiresSubscription) R.string.check_in_daily_bonus_text else R.string.onphone))
            }

            viewModel.eventsLiveData.observe(viewLifecycleOwner) { event ->
                when(event) {
                    CheckInEvent.PaywallEvent -> navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.action_checkInFragment_to_paywallFragment))
                    CheckInEvent.RewardEvent -> {
                       // Only a MainActivity host can show the ad. Under any other activity,
                       // RewardEvent does nothing.
                       if(activity is MainActivity) {
                           (activity as MainActivity).showAdmobAd(AdMobType.CheckIn)
                       }
                    }
                }

            }

            viewModel.noInternetErrorLiveData.observe(viewLifecycleOwner) {
                // No toast is shown while the fragment has no context.
                context?.let {
                    Toast.makeText(it, R.string.check_connection_text, Toast.LENGTH_LONG).show()
                }
            }

            // Calls checkIn only when the clicked view's id is checkInButton. A click from a view
            // with any other id does nothing.
            val clickListener = View.OnClickListener { view ->
                when (view.id) {
                    R.id.checkInButton -> {
                        viewModel.checkIn()
                    }
                }
            }

            submitButton.setOnClickListener(clickListener)

            viewLifecycleOwner.lifecycleScope.launch {
                // Runs again each time the view lifecycle reaches CREATED. The stored value is set
                // before the listener is attached, so the first load does not write it back
                // through switchCheckInRemind.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    toggleSwitch.isChecked = viewModel.isCheckInRemindChecked()

                    toggleSwitch.setOnCheckedChangeListener { button, isChecked ->
                        viewModel.switchCheckInRemind(isChecked)
                    }
                }
            }

            // Called only after all observers exist, so the first results reach the views.
            viewModel.updateCheckIn()
            viewModel.updateCheckInRequiresSubscription()
        }
    }


    override fun showText(text: String) {
        // The text passed in is stored in noAdLog before the event is logged, then the confirm
        // dialog, which shows it as its message, replaces the progress dialog.
        analyticTracker.log(CheckInError.apply { noAdLog = text })

        progressDialog.dismiss()
        dialogBinding.messageText.text = text
        dialog.show()
    }

    override fun hideView() {
        // Only closes the progress dialog. The view model state is left as it is.
        progressDialog.dismiss()
    }

    override fun resetState() {
        // After the progress dialog closes, the check-in state is requested again, so the screen
        // is refreshed through the observers above.
        progressDialog.dismiss()
        viewModel.updateCheckIn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after its view is destroyed.
        binding = null
    }

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }
}
