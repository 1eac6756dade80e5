/*
 * Runs the screen where the user enters the verification code sent to a phone number. It builds
 * EnterCodeViewModel from the navigation arguments, binds the layout to it, and turns the view
 * model's states, errors and one-off events into progress dialogs, messages, alert dialogs and
 * navigation. A code reaches the view model in three ways: typing, which writes codeInput; an
 * incoming SMS, which fills the field and submits; or the submit button or editor action.
 * Resending goes through a captcha when the view model's captchaManager requires one for this
 * number, and the field's length and keyboard type follow the current code rules.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.databinding.ButtonLayoutBinding
import com.dorvorio.onphone.databinding.DialogUserAlreadyHasLoginBinding
import com.dorvorio.onphone.databinding.EnterCodeBinding
import com.dorvorio.onphone.databinding.ItemActionBinding
import com.dorvorio.onphone.domain.model.response.CodeDictionary
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.receiver.SmsReceiverLiveData
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.AlphanumericInputFilter
import com.dorvorio.onphone.utils.extensions.TextChangedCallbackWatcher
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.showKeyboard
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.EnterCodeViewModel
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterCodeFragment : BaseFragment() {

    /**
     * Never reassigned, so shouldShowNavigationIcon always returns true.
     */
    private val toolbarEnabled: Boolean = true

    /**
     * Set in onCreateView and cleared in onDestroyView, so code reading it through safe calls does
     * nothing while no view exists.
     */
    private var binding: EnterCodeBinding? = null

    private val navArgs by navArgs<EnterCodeFragmentArgs>()

    /**
     * Created with the fragment, but observed only against the view lifecycle in onCreateView, so
     * codes arriving without a view are not delivered to it.
     */
    private val smsReceiver = SmsReceiverLiveData(this)
    internal val analytics: AmplitudeClient = Amplitude.getInstance(null)
    internal val analyticTracker: AnalyticTracker by inject()
    internal val appPrefs: AppPrefs by inject()
    /**
     * The phone number, auth info and registration flag from the nav args are passed as view model
     * parameters in that order.
     */
    internal val viewModel by viewModel<EnterCodeViewModel> {
        parametersOf(
            navArgs.phoneNumber,
            navArgs.authInfo,
            navArgs.isRegistration
        )
    }


    /**
     * Lazy, so the layout is inflated only on first use after attach; its button just dismisses
     * the dialog.
     */
    private val dialogSmsCouldntBeSentBinding by lazy {
        ItemActionBinding.inflate(layoutInflater).apply {
            actionButton.setOnClickListener { smsCouldntBeSentDialog.dismiss() }
        }
    }

    internal val smsCouldntBeSentDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogSmsCouldntBeSentBinding.root).create()
    }

    private val dialogUserAlreadyHasLoginBinding by lazy {
        DialogUserAlreadyHasLoginBinding.inflate(layoutInflater).apply {
            button.setOnClickListener { userAlreadyHasLoginDialog.dismiss() }
        }
    }

    internal val userAlreadyHasLoginDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogUserAlreadyHasLoginBinding.root).create()
    }

    /**
     * Unlike the other two dialogs, this button also leaves the screen after dismissing.
     */
    private val dialogNumberCannotBeUsedBinding by lazy {
        ButtonLayoutBinding.inflate(layoutInflater).apply {
            actionButton.setOnClickListener {
                numberCannotBeUsedDialog.dismiss()
                // Closes the dialog and goes on to the graph's number fragment (the goals screen)
                // with the same authInfo.
                findNavController().navigate(
                    EnterCodeFragmentDirections.toNumberFragment(
                        navArgs.authInfo
                    )
                )
            }
        }
    }

    internal val numberCannotBeUsedDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogNumberCannotBeUsedBinding.rootView).create()
    }


    /**
     * Created on demand by createProgressDialog and dismissed when the view is destroyed, so the
     * dialog does not outlive the view that showed it.
     */
    private val progressDialog by dialogLifecycleDelegate(
        viewFactory = { createProgressDialog() },
        onViewDestroyed = { it.dismiss() }
    )

    /**
     * Built on the first captcha-gated resend and reused afterwards; it is released in onDestroy,
     * not onDestroyView, so it survives view recreation.
     */
    private var captchaClient: GTCaptcha4Client? = null

    override fun getToolbar(): Toolbar? = binding?.toolbar


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EnterCodeBinding.inflate(
            inflater, container, false
        )
        this.binding = binding
        binding.apply {
            viewModel = this@EnterCodeFragment.viewModel
            lifecycleOwner = this@EnterCodeFragment
            // Pushes the view model into the views at once, so bound values are in place before
            // the observers below start.
            executePendingBindings()
        }

        // Idle dismisses the progress dialog only if it is showing, Loading shows it, and
        // InputCodeParamsChanged reapplies the length and keyboard rules; any other state is
        // ignored.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state == EnterCodeViewModel.UiState.Idle) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            } else if (state == EnterCodeViewModel.UiState.Loading) {
                progressDialog.show()
            } else if (state is EnterCodeViewModel.UiState.InputCodeParamsChanged) {
                applyCodeInputRules(state.codeLength, state.codeDictionary)
            }
        }

        // Both error kinds show the given string, or the generic message when it is empty; only
        // CodeError re-enables the input field, so the user can type a new code after a rejected
        // one.
        viewModel.errorsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { error ->
            when (error) {
                is EnterCodeViewModel.ScreenError.PhoneError -> {
                    if (error.resIdAsString.isEmpty()) {
                        showMessage(R.string.generic_error_message)
                    } else {
                        showMessage(error.resIdAsString)
                    }
                }

                is EnterCodeViewModel.ScreenError.CodeError -> {
                    if (error.resIdAsString.isEmpty()) {
                        showMessage(R.string.generic_error_message)
                    } else {
                        showMessage(error.resIdAsString)
                    }
                    binding.inputField.isEnabled = true
                }
            }
        }

        // Every navigation event forwards the same authInfo except the profile event, which
        // navigates by bare action id; the three dialog events just show their lazily built
        // dialog.
        viewModel.uiEventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                EnterCodeViewModel.UiEvent.ToSpecialOffer -> {
                    findNavController().navigateSafely(
                        EnterCodeFragmentDirections.actionToBatteryOptimization(
                            navArgs.authInfo
                        )
                    )
                }

                EnterCodeViewModel.UiEvent.ToStartNumberFragment -> {
                    findNavController().navigateSafely(
                        EnterCodeFragmentDirections.actionToTabsFragment(
                            navArgs.authInfo
                        )
                    )
                }

                EnterCodeViewModel.UiEvent.ToContactsWall -> {
                    findNavController().navigateSafely(
                        EnterCodeFragmentDirections.actionToContactsWall(
                            navArgs.authInfo
                        )
                    )
                }

                EnterCodeViewModel.UiEvent.ToSoundWall -> {
                    findNavController().navigateSafely(
                        EnterCodeFragmentDirections.actionToSoundWall(
                            navArgs.authInfo
                        )
                    )
                }

                EnterCodeViewModel.UiEvent.ToNotificationsWall -> {
                    findNavController().navigateSafely(
                        EnterCodeFragmentDirections.actionToNotificationWall(navArgs.authInfo)
                    )
                }

                EnterCodeViewModel.UiEvent.ToProfileFragment -> {
                    findNavController().navigateSafely(ActionOnlyNavDirections(R.id.actionToProfile))
                }

                EnterCodeViewModel.UiEvent.ShowSmsCantSentDialog -> {
                    smsCouldntBeSentDialog.show()
                }

                EnterCodeViewModel.UiEvent.UserAlreadyHasLoginDialog -> {
                    userAlreadyHasLoginDialog.show()
                }

                EnterCodeViewModel.UiEvent.NumberCannotBeUsedDialog -> {
                    numberCannotBeUsedDialog.show()
                }
            }
        }

        // A received SMS code fills the field, writes codeInput directly and submits immediately,
        // with no button press.
        smsReceiver.observe(viewLifecycleOwner) { smsCode ->
            binding.inputField.setText(smsCode)
            viewModel.codeInput.value = smsCode
            viewModel.sendCode()
        }

        // Initialization runs on every view creation, inside a lock on the shared default client
        // instance.
        synchronized(analytics) { analytics.initialize(requireContext(), getString(R.string.amplitude_api_key)) }
        analytics.enableForegroundTracking(activity?.application)

        // Padding for the system bar insets is applied to the root before it is returned.
        return binding.root.apply { applyVerticalPaddingInsets() }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The captcha client is released only when the fragment itself is destroyed.
        captchaClient?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onStop() {
        // Hides the keyboard before stopping, while the binding and field still exist.
        binding?.inputField?.hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        binding?.apply {
            inputField.showKeyboard()
            // The alphanumeric filter is set first; applyCodeInputRules on the next line replaces
            // the whole filter array whenever the code length is positive.
            inputField.filters = arrayOf(AlphanumericInputFilter())
            applyCodeInputRules(navArgs.codeLength, navArgs.codeDictionary)
            // Restores the view model's code before the text watcher is attached, so this setText
            // does not write back into codeInput.
            inputField.setText(this@EnterCodeFragment.viewModel.codeInput.value)

            inputField.addTextChangedListener(
                TextChangedCallbackWatcher { charSequence ->
                    this@EnterCodeFragment.viewModel.codeInput.value = charSequence
                }
            )

            inputField.setOnEditorActionListener(
                EnterCodeEditorActionListener(
                    this@EnterCodeFragment
                )
            )
        }

        binding?.run {
            helpText.setOnClickListener {
                helpText.hideKeyboard()

                // Launched on the fragment's lifecycleScope, not the view's, so the captcha check
                // can run suspending code tied to the fragment's life.
                lifecycleScope.launch {
                    // Resending may require passing a captcha first
                    if (this@EnterCodeFragment.viewModel.captchaManager.isCaptchaEnabled(
                            this@EnterCodeFragment.viewModel.phoneNumber
                        )
                    ) {

                        // English language, a 10000 ms timeout, and cancelling when the user
                        // touches outside the captcha.
                        if (captchaClient == null) {
                            val captchaConfig = GTCaptcha4Config.Builder()
                                .setLanguage("en")
                                .setTimeOut(10000)
                                .setCanceledOnTouchOutside(true)
                                .build()

                            captchaClient = GTCaptcha4Client.getClient(requireContext())
                                .init("YOUR_GEETEST_CAPTCHA_ID", captchaConfig)

                        }

                        // Only a passed captcha triggers the resend, with the captcha's result.
                        captchaClient?.addOnSuccessListener(
                            CaptchaSuccessListener(this@EnterCodeFragment)
                        )?.addOnFailureListener(CaptchaFailureLogger())?.verifyWithCaptcha()

                    } else {
                        // When no captcha is required, the resend is requested directly.
                        this@EnterCodeFragment.viewModel.resendCodeClick()
                    }

                    // Runs right after either branch starts; the captcha verification completes
                    // asynchronously, so the field is cleared before the captcha is passed.
                    inputField.setText("")
                }
            }

            submitButton.setOnClickListener {
                this@EnterCodeFragment.viewModel.sendCode()
            }
        }
    }

    override fun shouldShowNavigationIcon(): Boolean = toolbarEnabled

    private fun applyCodeInputRules(
        codeLength: Int,
        codeDictionary: CodeDictionary
    ) {
        // Returns without changes when there is no view, as when a state arrives after
        // onDestroyView.
        val binding = binding ?: return

        val inputField = binding.inputField

        // A length of zero or less leaves the filters as they are; a positive length such as 6
        // replaces the whole array with LengthFilter(6), so the earlier alphanumeric filter no
        // longer applies.
        if (codeLength > 0) {
            inputField.filters = arrayOf(InputFilter.LengthFilter(codeLength))
        }

        // Exhaustive over the dictionary: letters and mixed codes both get the text keyboard, and
        // digit codes get the numeric keyboard.
        val inputType = when (codeDictionary) {
            CodeDictionary.LETTERS,
            CodeDictionary.MIXED -> InputType.TYPE_CLASS_TEXT

            CodeDictionary.DIGITS -> InputType.TYPE_CLASS_NUMBER
        }

        inputField.inputType = inputType
    }
}
