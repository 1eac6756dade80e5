/*
 * Shows a dialog asking the user to grant app permissions. It checks that the inflated layout has
 * every required view and wraps the card root with two of them in a CardActionBinding. It then
 * wires one view to open this app's system settings page and the other to close the dialog. The
 * binding is set in onCreateView and read in onViewCreated, so that view must be created first;
 * onDestroy clears it.
 */
package com.dorvorio.onphone.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.media.R
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.databinding.CardActionBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView

class AppPermissionsDialog : DialogFragment() {

    private var binding: CardActionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with no parent, so the container passed in is ignored.
        val view = inflater.inflate(com.dorvorio.onphone.R.layout.dialog_app_permissions, null, false)
        // Every required child view must be present; otherwise report the missing id
        var id = com.dorvorio.onphone.R.id.description
        if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
            id = com.dorvorio.onphone.R.id.dont_show_anymore_checkbox
            if (ViewBindings.findChildViewById<MaterialCheckBox>(view, id) != null) {
                id = com.dorvorio.onphone.R.id.dont_show_anymore_text_view
                if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                    id = com.dorvorio.onphone.R.id.not_right_now
                    // The not_right_now view is kept as titleText in the binding, and
                    // onViewCreated turns it into a plain close control.
                    val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                    if (titleText != null) {
                        id = com.dorvorio.onphone.R.id.open_settings
                        val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                        if (actionButton != null) {
                            // In this file R is the androidx.media.R import, so the app's own ids
                            // are written fully qualified.
                            id = R.id.title
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                                // The cast expects the layout root to be a MaterialCardView; any
                                // other root throws ClassCastException.
                                val root = view as MaterialCardView
                                binding = CardActionBinding(root, titleText, actionButton)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id looked up, which is the first one that was missing, so the
        // message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding stops it from holding the card and its views after the fragment is
        // gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if onCreateView did not set the binding.
        binding!!.apply {
            actionButton.setOnClickListener {
                // Opens the system app-details settings screen of this app, then closes this dialog.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${requireContext().packageName}")))
                // dialog!! requires the fragment to be shown as a dialog; otherwise the click
                // throws.
                onDismiss(dialog!!)
            }
            titleText.setOnClickListener {
                onDismiss(dialog!!)
            }
        }
    }
}
