/*
 * Asks the user to confirm disconnecting a sign-in method in a bottom sheet. The caller sets
 * loginType and onSelected before showing it. The message text is picked from loginType.
 * Disconnect hands that type to the callback, and cancel dismisses. Views are bound by hand, and
 * the id of the first missing child is reported in the exception.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogProfileDisconnectBinding
import com.dorvorio.onphone.domain.model.response.LoginType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProfileDisconnectDialog : BottomSheetDialogFragment() {

    private var binding: DialogProfileDisconnectBinding? = null

    /**
     * Defaults to a no-op; this is a plain field, not stored in arguments, so a recreated fragment
     * has lost it.
     */
    var onSelected: (LoginType) -> Unit = {}

    /**
     * Also a plain field; after recreation it falls back to GOOGLE.
     */
    var loginType = LoginType.GOOGLE

    override fun getTheme() = R.style.AppTheme_BottomSheetDialog_Full_Square

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        val view = inflater.inflate(R.layout.dialog_profile_disconnect, null, false)
        // Binds the required child views; the id of the first missing one is reported
        var missingId = R.id.cancelButton
        val cancelButton = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (cancelButton != null) {
            missingId = R.id.disconnectButton
            val disconnectButton = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (disconnectButton != null) {
                missingId = R.id.messageText
                val messageText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (messageText != null) {
                    val root = view as ConstraintLayout
                    binding = DialogProfileDisconnectBinding(root, cancelButton, disconnectButton, messageText)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released only when the fragment itself is destroyed, not when its view
        // is.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return

        // GOOGLE and APPLE get their own messages; every other login type shows the email text.
        binding.messageText.text = when (loginType) {
            LoginType.GOOGLE -> getString(R.string.profile_disconnect_google)
            LoginType.APPLE -> getString(R.string.profile_disconnect_apple)
            else -> getString(R.string.profile_disconnect_email)
        }

        binding.disconnectButton.setOnClickListener {
            // The sheet stays open after this; closing it is up to whoever set onSelected.
            onSelected(loginType)
        }
        binding.cancelButton.setOnClickListener { dismiss() }
    }
}
