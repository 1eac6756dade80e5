/*
 * Lets the user enter a phone number for sign-in or sign-up, then hands off to code entry. The
 * view model is built from the network country ISO and the registration flag. The fragment
 * observes its loading state to show or dismiss a progress dialog, observes the number to enable
 * the action button, and collects one-off events. Those events navigate to code entry or country
 * selection, or open one of three info dialogs. Tapping the action button either runs a captcha
 * first or sends the number directly. A country picked elsewhere comes back under
 * RESULT_KEY_COUNTRY and replaces the input with its dial code.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.databinding.ButtonLayoutBinding
import com.dorvorio.onphone.databinding.DialogUserAlreadyHasLoginBinding
import com.dorvorio.onphone.databinding.EnterNumberBinding
import com.dorvorio.onphone.databinding.ItemActionBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.SelectCountryFragment
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.showKeyboard
import com.dorvorio.onphone.viewmodel.EnterNumberViewModel
import com.dorvorio.onphone.viewmodel.EnterNumberViewModel.ViewEvent
import com.dorvorio.onphone.viewmodel.EnterNumberViewModel.ViewState
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.melbevex.sdk.internal.messaging.NavigationResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterNumberFragment : BaseFragment() {

    private val backEnabled = true

    /**
     * Also returned by retryAction, so both back and retry go through the Huawei keyboard check
     * before navigating back.
     */
    private val backAction: () -> Unit = { closeKeyboardIfOpenOnHuawei() }

    private val navArgs by navArgs<EnterNumberFragmentArgs>()

    /**
     * The factory runs on first access to viewModel, which happens in onCreateView. The ISO code
     * is uppercased before it is passed, so "us" becomes "US".
     */
    private val viewModel by viewModel<EnterNumberViewModel> {
        val tm = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val country = tm.networkCountryIso.uppercase()
        parametersOf(country, navArgs.isRegistration)
    }

    override val retryAction: (() -> Unit)? get() = backAction

    /**
     * Created on the first send that needs a captcha and reused after that. It is destroyed and
     * nulled on a failed send and in onDestroy, so the next use builds a fresh client.
     */
    private var captchaClient: GTCaptcha4Client? = null

    /**
     * The dialog comes from createProgressDialog, and dismiss is the teardown handed to
     * dialogLifecycleDelegate.
     */
    private val progressDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    /**
     * This binding and smsCouldntBeSentDialog reference each other lazily. That works because the
     * click lambda reads the dialog only when tapped, after both have been initialised.
     */
    private val smsCouldntBeSentBinding by lazy {
        ItemActionBinding.inflate(layoutInflater).apply {
            actionButton.setOnClickListener { smsCouldntBeSentDialog.dismiss() }
        }
    }

    /**
     * Shown on SmsNotSentEvent. It is built once and reused for later events.
     */
    internal val smsCouldntBeSentDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(smsCouldntBeSentBinding.root)
            .create()
    }

    private val userAlreadyHasLoginBinding by lazy {
        DialogUserAlreadyHasLoginBinding.inflate(layoutInflater).apply {
            button.setOnClickListener { userAlreadyHasLoginDialog.dismiss() }
        }
    }

    /**
     * Shown on AlreadyLoggedInEvent. The button in its layout dismisses it.
     */
    internal val userAlreadyHasLoginDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(userAlreadyHasLoginBinding.root)
            .create()
    }

    private val numberCannotBeUsedBinding by lazy {
        ButtonLayoutBinding.inflate(layoutInflater).apply {
            actionButton.setOnClickListener { numberCannotBeUsedDialog.dismiss() }
        }
    }

    /**
     * Shown on NumberBlockedEvent.
     */
    internal val numberCannotBeUsedDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(numberCannotBeUsedBinding.rootView)
            .create()
    }

    val analyticTracker by inject<AnalyticTracker>()
    val appPrefs by inject<AppPrefs>()

    override fun shouldShowNavigationIcon() = backEnabled

    override fun getToolbar(): Toolbar? = binding?.toolbar

    /**
     * Null between onDestroyView and the next onCreateView, which is why callbacks reach it with
     * safe calls.
     */
    private var binding: EnterNumberBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // executePendingBindings applies the view model to the layout immediately, not on the next
        // frame.
        binding = EnterNumberBinding.inflate(inflater, container, false).apply {
            viewModel = this@EnterNumberFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            executePendingBindings()
            // liveData can return null, in which case no country result is observed. Each result
            // overwrites the whole input with the dial code.
            NavigationResult.liveData<SelectCountryFragment.CountryResult>(this@EnterNumberFragment, RESULT_KEY_COUNTRY)
                ?.observe(viewLifecycleOwner) { countryResult ->
                    phoneInput.setText(Editable.Factory.getInstance().newEditable(countryResult.dialCode))
                }
        }
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                // Only idle and loading change the dialog. The isShowing check skips dismissing a
                // dialog that is not open, and other states leave it untouched.
                ViewState.IdleState -> if (progressDialog.isShowing) progressDialog.dismiss()
                ViewState.LoadingState -> progressDialog.show()
                else -> {}
            }
        }
        viewModel.phoneNumber.observe(viewLifecycleOwner) {
            // Re-checks validity on every number change, so the button tracks the current input.
            binding?.actionButton?.isEnabled = viewModel.isPhoneValid()
        }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and a stale binding is never touched.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                is ViewEvent.CodeSentEvent -> {
                    // Phone, code length and code dictionary come from the event. The registration
                    // flag and auth info are forwarded from this fragment's own arguments.
                    val action =
                        EnterNumberFragmentDirections.actionEnterNumberFragmentToEnterCodeFragment(
                            it.phone,
                            navArgs.isRegistration,
                            it.codeLength,
                            it.codeDictionary,
                            navArgs.authInfo
                        )
                    navigateSafely(findNavController(), action)
                }

                ViewEvent.AlreadyLoggedInEvent -> userAlreadyHasLoginDialog.show()
                ViewEvent.NumberBlockedEvent -> numberCannotBeUsedDialog.show()
                ViewEvent.SmsNotSentEvent -> smsCouldntBeSentDialog.show()
                is ViewEvent.CountrySelectorEvent -> {
                    val action =
                        EnterNumberFragmentDirections.actionEnterNumberFragmentToSelectCountryFragment(
                            null
                        )
                    navigateSafely(findNavController(), action)
                }
            }
        }
        // The non-null assertion holds because binding was assigned a few lines above.
        return binding!!.root.apply { applyVerticalPaddingInsets() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        binding?.run {
            getToolbar()?.title = getString(if (navArgs.isRegistration) R.string.sign_up else R.string.sign_in)

            // The formatting watcher is registered first, so it reformats the text before the
            // plus-sign watcher sees it.
            val phoneNumberWatcher = PhoneNumberFormattingTextWatcher()
            phoneInput.apply {
                addTextChangedListener(phoneNumberWatcher)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(text: Editable) {
                        // Keeps the field starting with '+'. The append fires this callback again,
                        // but the text is no longer empty, so it stops after one pass.
                        if (text.isEmpty()) text.append('+')
                    }
                })
                showKeyboard()
            }
            titleText.setOnClickListener {
                // Clearing the text empties the field, and the watcher above immediately refills
                // it with "+".
                phoneInput.text = null
            }
            actionButton.setOnClickListener {
                // Launched in the fragment's lifecycleScope, not the view's, so a send already in
                // progress is not cancelled by onDestroyView.
                lifecycleScope.launch {
                    runCatching {
                        sendPhoneWithCaptcha(binding = this@run)
                    }.onFailure {
                        // Cancellation is rethrown so coroutine cancellation propagates instead of
                        // being shown as an error.
                        if (it is CancellationException) throw it
                        // Drops the client after any other failure so the next tap initialises a
                        // new one.
                        captchaClient?.destroy()
                        captchaClient = null
                        showError(it)
                    }
                }
            }
            backIcon.setOnClickListener {  }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here, not in onDestroyView, because the client is held by the fragment rather
        // than the view.
        captchaClient?.destroy()
        captchaClient = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStop() {
        // Hides the keyboard before the fragment stops so it does not stay open over the next
        // screen.
        binding?.phoneInput?.hideKeyboard()
        super.onStop()
    }

    // On Huawei devices a visible keyboard is closed first instead of navigating back.
    private fun closeKeyboardIfOpenOnHuawei() {
        // The brand is lowercased before the comparison, so any casing of the brand name matches.
        if (Build.BRAND.lowercase() == "huawei") {
            val imm by lazy {
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            // Calls getInputMethodWindowVisibleHeight through reflection. A positive height means
            // the keyboard is open, so back only closes it; otherwise back navigates away.
            val keyboardHeight = InputMethodManager::class.java
                .getMethod("getInputMethodWindowVisibleHeight")
                .invoke(imm) as Int
            if (keyboardHeight > 0) {
                binding?.root?.hideKeyboard()
            } else {
                navigateBack()
            }
        } else {
            navigateBack()
        }
    }

    /**
     * Returns without doing anything if the binding has no view model. The captcha decision is
     * made on the number's string form, which is "null" when the live data holds no value.
     */
    suspend fun sendPhoneWithCaptcha(binding: EnterNumberBinding) {
        val viewModel = binding.viewModel ?: return
        if (viewModel.captchaManager.isCaptchaEnabled(viewModel.phoneNumber.value.toString())) {
            if (captchaClient == null) {
                // English language, a 10000 ms timeout, and a captcha window that can be dismissed
                // by touching outside it.
                val config = GTCaptcha4Config.Builder()
                    .setLanguage("en")
                    .setTimeOut(10000)
                    .setCanceledOnTouchOutside(true)
                    .build()
                captchaClient = GTCaptcha4Client
                    .getClient(requireContext())
                    .init("YOUR_CAPTCHA_ID", config)
            }
            captchaClient?.run {
                // Registers the success and failure listeners on the client and then starts
                // verification.
                this.addOnSuccessListener(EnterNumberCaptchaListener(binding))
                    ?.addOnFailureListener(CaptchaFailureLogger())
                    ?.verifyWithCaptcha()
            }
        } else {
            // No captcha is required for this number, so it is sent straight away.
            viewModel.sendPhone()
        }
    }

    private companion object {
        /**
         * The same key the country selection result is read under in onCreateView.
         */
        private const val RESULT_KEY_COUNTRY = "result_country"
    }
}
