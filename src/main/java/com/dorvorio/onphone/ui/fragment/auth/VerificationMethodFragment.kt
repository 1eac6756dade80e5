/*
 * Lets the user choose between phone and Google sign-in, then routes onward once verification
 * completes. Each Google path logs an analytics event and starts a Google login; the token goes to
 * the view model, and a failure reveals the phone option instead. The view model's Completed event
 * leads to navigateThroughPermissionWall, which picks one of four destinations. Binding is set in
 * onCreateView and cleared in onDestroyView, so view callbacks reach it through safe calls.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.databinding.FragmentVerificationMethodBinding
import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.event.ProviderButtonClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.ui.delegate.loginWithGoogleAccount
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hide
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setDebouncedClick
import com.dorvorio.onphone.utils.extensions.show
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.utils.extensions.stringRes
import com.dorvorio.onphone.viewmodel.VerificationMethodViewModel
import com.dorvorio.onphone.viewmodel.VerificationMethodViewModel.ViewState
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class VerificationMethodFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the `binding?.` calls below do nothing
     * once the view is gone.
     */
    private var binding: FragmentVerificationMethodBinding? = null
    internal val args by navArgs<VerificationMethodFragmentArgs>()
    private val viewModel by viewModel<VerificationMethodViewModel>()

    internal val analyticTracker by inject<AnalyticTracker>()
    private val appRepository by inject<AppRepository>()
    private val devLogs by inject<DevLogs>()

    /** Google's sign-in client, asking for an id token for the app's web client. */
    internal val googleSignInClient by lazy {
        GoogleSignIn.getClient(
            requireActivity(),
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_client_id))
                .requestEmail()
                .build()
        )
    }
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. Results are handled by
     * GoogleSignInResultCallback, which is given this fragment.
     */
    internal val googleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoogleSignInResultCallback(this))

    /**
     * The dialog is built and dismissed through dialogLifecycleDelegate, using the two lambdas
     * given here.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentVerificationMethodBinding.inflate(inflater, container, false)
        this.binding = binding
        // Collected in the view lifecycle's scope, so a new collector starts with each new view
        // and is cancelled when that view's lifecycle is destroyed. Any event other than Completed
        // is ignored.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            if (event == VerificationMethodViewModel.VerificationEvent.Completed) {
                // Each of the four destinations receives the same args.authInfo: the tabs, or the
                // one permission wall that still applies.
                viewModel.navigateThroughPermissionWall(
                    {
                        findNavController().navigateSafely(
                            AuthFragmentDirections.actionEnterCodeFragmentToTabsFragment(args.authInfo)
                        )
                    },
                    {
                        findNavController().navigateSafely(
                            AuthFragmentDirections.actionContactsPermissionWall(args.authInfo)
                        )
                    },
                    {
                        findNavController().navigateSafely(
                            AuthFragmentDirections.actionNotificationPermissionWall(args.authInfo)
                        )
                    },
                    {
                        findNavController().navigateSafely(
                            AuthFragmentDirections.actionSoundPermissionWall(args.authInfo)
                        )
                    }
                )
            }
        }
        // Insets are applied to the root before it is returned, so the whole layout gets them.
        binding.root.applyInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        // Each loading value shows or dismisses the same dialog instance, so true followed by
        // false leaves no dialog on screen.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }

        // The Google row is VISIBLE only for WithEmail. Every other state makes it INVISIBLE,
        // which keeps its space in the layout so nothing below shifts.
        viewModel.viewState.collectIn(viewLifecycleOwner.lifecycleScope) { viewState ->
            binding?.layoutGoogle?.visibility = if (viewState is ViewState.WithEmail) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            val googleTitle = getText(R.string.continue_with_google)
            if (viewState is ViewState.WithEmail) {
                binding?.apply {
                    val email = viewState.email
                    val googleTitleTextView = tvGoogleTitle
                    val googleMailTextView = tvGoogleMail
                    // With a non-empty email, the title gets ": " appended and the email is shown
                    // beside it. With a null or empty email, the plain title is shown and the mail
                    // view is GONE.
                    if (!email.isNullOrEmpty()) {
                        googleTitleTextView.text = "$googleTitle: "
                        googleMailTextView.text = viewState.email
                        googleMailTextView.visibility = View.VISIBLE
                    } else {
                        googleTitleTextView.text = googleTitle
                        googleMailTextView.visibility = View.GONE
                    }
                }
            }
        }


        // Returns early from onViewCreated if the binding is absent. Otherwise binding members
        // such as tvPhone and btnGoogle are in scope for the rest of the block.
        with(binding ?: return) {
            val authInfo = args.authInfo
            val tvPhone = tvPhone
            // Taps within 1,500 ms of the previous one are debounced, which keeps a double tap
            // from navigating twice.
            tvPhone.setDebouncedClick(debounceDelay = 1_500) {
                // The provider is a field on a shared event object and must be set before log, so
                // the logged event carries the chosen sign-in type.
                ProviderButtonClicked.provider = AuthType.Phone
                analyticTracker.log(ProviderButtonClicked)

                // Goes to number entry with the flag set to true and the incoming auth info passed
                // through unchanged.
                findNavController().navigateSafely(
                    AuthFragmentDirections.actionVerificationMethodFragmentToEnterNumberFragment(true, args.authInfo)
                )
            }
            // The phone option appears only when no auth info was passed in, none is saved, and
            // the screen was not reached from registration. Otherwise it is hidden here, though a
            // failed Google login shows it again (its click is set above for that).
            if (authInfo != null || appRepository.getAuthInfo() != null || args.fromRegistration) {
                tvPhone.hide()
            }

            // The button and the layout below run the same login. On success only the id token is
            // used: it is passed to sendGoogleIdToken inside a lambda, and the second callback
            // value is ignored.
            btnGoogle.setDebouncedClick(debounceDelay = 1_500) {
                ProviderButtonClicked.provider = AuthType.Google
                analyticTracker.log(ProviderButtonClicked)

                loginWithGoogleAccount(
                    context = requireContext(),
                    lifecycleScope = this@VerificationMethodFragment.lifecycleScope,
                    onSuccess = { idToken, _ -> viewModel.sendGoogleIdToken { idToken } },
                    onError = ::handleGoogleException
                )
            }

            // Same flow as btnGoogle, so a tap anywhere on the Google row starts a login.
            layoutGoogle.setDebouncedClick(debounceDelay = 1_500) {
                ProviderButtonClicked.provider = AuthType.Google
                analyticTracker.log(ProviderButtonClicked)

                loginWithGoogleAccount(
                    context = requireContext(),
                    lifecycleScope = this@VerificationMethodFragment.lifecycleScope,
                    onSuccess = { idToken, _ -> viewModel.sendGoogleIdToken { idToken } },
                    onError = ::handleGoogleException
                )
            }
        }
    }

    /** Signs in on the server with the id token of the Google account signed in to. */
    internal fun signInSuccessHandler(account: GoogleSignInAccount) {
        // A missing id token is passed on as an empty string rather than null.
        viewModel.sendGoogleIdToken { account.idToken.orEmpty() }
    }

    /**
     * Logs the error to Timber and to devLogs, using the message or, when there is none, the
     * throwable's string form. It then shows an error message and reveals the phone option that
     * may have been hidden in onViewCreated.
     */
    private fun handleGoogleException(e: Throwable?) {
        Timber.e(e)
        devLogs.addLog(e?.message ?: e.toString())
        showMessage(stringRes(R.string.google_login_error))
        binding?.tvPhone?.show()
    }

    companion object
}
