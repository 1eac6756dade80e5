/*
 * Wires the profile layout to ProfileViewModel. LiveData observers fill the connected labels, the
 * email and the ID line. Row clicks call the view model, open a disconnect or delete confirmation,
 * or start Google sign-in. One-off events arrive on eventsFlow and go to ProfileEventCollector for
 * the view's lifetime. The binding exists only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentProfileBinding
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import com.dorvorio.onphone.ui.delegate.loginWithGoogleAccount
import com.dorvorio.onphone.ui.dialog.ProfileDisconnectDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.ProfileViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The profile screen (destination profileFragment): the logins linked to the account, the email,
 * sign out and account deletion, all through [ProfileViewModel].
 */
class ProfileFragment : BaseFragment(), CustomResultReceiver.ResultListener {

    val viewModel: ProfileViewModel by viewModel()

    /**
     * Nullable so the view hierarchy is not kept after onDestroyView, which clears it.
     */
    private var binding: FragmentProfileBinding? = null

    /** Shown when the login to remove is the account's last one. */
    val cannotDeleteLastLoginDialog: AlertDialog by lazy {
        // Built lazily on first use, because requireContext needs an attached fragment; the same
        // dialog instance is reused for every show.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.cannot_delete_last_login)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    /** Shown when the Google sign-in answers with an error. */
    val googleLoginDialog: AlertDialog by lazy {
        // Same lazy pattern. Both the sign-in helper's onError and a failed onSignInResult show
        // this one instance.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_contact_developer)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    /** Asks before the account is deleted; null until first asked. */
    var deleteAccountDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        // Stored for the observers, getToolbar and onDestroyView, while the non-null local is
        // returned directly.
        this.binding = binding
        return binding.root
    }

    /**
     * Null before the view is created and after it is destroyed.
     */
    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the binding check below, so it runs even when the early return is taken.
        observeViewModel(viewModel)
        // Without a binding, no observers or click listeners are attached.
        val binding = binding ?: return
        // Read once and shared by every label below. An unlinked login's label is set to an empty
        // string rather than hidden.
        val connected = getString(R.string.connected)
        viewModel.googleLinkedState.observe(viewLifecycleOwner) { binding.tvGoogleConnected.text = if (it) connected else "" }
        viewModel.appleLinkedState.observe(viewLifecycleOwner) { binding.tvAppleConnected.text = if (it) connected else "" }
        // A linked phone shows phoneLogin's id, or the word connected when that value is null. The
        // id is read only when phoneLinkedState changes, so a later phoneLogin change alone does
        // not refresh the label.
        viewModel.phoneLinkedState.observe(viewLifecycleOwner) { linked ->
            binding.tvLoginPhoneConnected.text = if (linked) viewModel.phoneLogin.value?.id ?: connected else ""
        }
        viewModel.emailState.observe(viewLifecycleOwner) { email ->
            binding.tvEmail.text = email
            // An empty email counts as not connected.
            binding.tvEmailConnected.text = if (email.isNotEmpty()) connected else ""
        }
        // Produces, for example, "ID 42 · 1.0 (7)" for user 42, version name 1.0 and version code
        // 7.
        viewModel.profileInfoState.observe(viewLifecycleOwner) { info ->
            binding.tvCopyTextId.text = "ID ${info.userId} · ${info.versionName} (${info.versionCode})"
        }

        binding.llLoginPassword.setOnClickListener(NoOpClickListener())
        binding.llLoginGoogle.setOnClickListener {
            // A null state counts as unlinked, so a tap before the state loads starts sign-in
            // instead of offering to disconnect.
            if (viewModel.googleLinkedState.value == true) {
                showDisconnectDialog(LoginType.GOOGLE)
            } else {
                // On success only the ID token is passed on, wrapped in a lambda, and the second
                // callback argument is ignored.
                loginWithGoogleAccount(
                    requireContext(), viewLifecycleOwner.lifecycleScope,
                    onSuccess = { idToken, _ -> viewModel.signInWithGoogle { idToken } },
                    onError = { googleLoginDialog.show() },
                )
            }
        }
        binding.llLoginApple.setOnClickListener(LoginTypeClickListener(this, 1))
        binding.llLoginPhone.setOnClickListener(ProfileClickListener3(this, 1))
        binding.llEmail.setOnClickListener(ProfileClickListener(this, 1))
        binding.tvSignOut.setOnClickListener { viewModel.onSignOutClick() }
        binding.tvDelete.setOnClickListener {
            // Each tap builds a new dialog that replaces the stored reference. The view model
            // deletes the account only from the positive button.
            deleteAccountDialog = MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.delete_account)
                .setPositiveButton(R.string.delete) { _, _ -> viewModel.onDeleteAccountClick() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // The collection is tied to the view's lifecycle scope, which is cancelled when the view
        // is destroyed and started afresh with the next view.
        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope, ProfileEventCollector(this))
    }

    /** Asks to confirm unlinking [loginType]; on yes the view model unlinks it. */
    fun showDisconnectDialog(loginType: LoginType) {
        // The loginType and callback are set before show. onSelected unlinks the type the dialog
        // reports, then dismisses it.
        ProfileDisconnectDialog().apply {
            this.loginType = loginType
            onSelected = { type ->
                viewModel.disconnect(type)
                dismiss()
            }
        }.show(childFragmentManager, ProfileDisconnectDialog::class.java.simpleName)
    }

    /** The Google sign-in screen's answer: its account's ID token links Google to the account. */
    fun onSignInResult(result: ActivityResult) {
        // A failure shows the dialog. A successful account without an ID token links nothing and
        // shows nothing.
        GoogleSignIn.getSignedInAccountFromIntent(result.data)
            .addOnSuccessListener { account -> account.idToken?.let { idToken -> viewModel.signInWithGoogle { idToken } } }
            .addOnFailureListener { googleLoginDialog.show() }
    }

    /** The change-email screen's answer: a saved email is read back from the server. */
    override fun onResult(codeResult: Int, savedAudiObject: Bundle?) {
        // Any other result code, such as a cancelled screen, leaves the shown data as it is.
        if (codeResult == Activity.RESULT_OK) viewModel.updateData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the destroyed views are no longer referenced.
        binding = null
    }
}
