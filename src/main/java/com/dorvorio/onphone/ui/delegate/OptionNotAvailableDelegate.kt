/*
 * Builds a non-cancelable notice dialog for an unavailable option from the text_pair layout.
 * Reading dialog first forces the lazy binding. The binding checks four child views and then fills
 * in the description and close handler for the given option. In the SMS case it uses a string that
 * is loaded lazily.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TextPairBinding
import com.google.android.material.button.MaterialButton

class OptionNotAvailableDelegate(
    context: Context,
    layoutInflater: LayoutInflater,
    private val option: Option
) {
    /**
     * NONE mode takes no lock. The string is read only inside the binding initializer and is
     * resolved on first use, not at construction.
     */
    private val smsDescription by lazy(LazyThreadSafetyMode.NONE) {
        context.getString(R.string.screen_01_sms_description)
    }

    /**
     * The root is the third constructor argument here.
     */
    private val numberOccupatedBinding: TextPairBinding by lazy() {
        // The view is inflated with no parent and is owned only by this binding.
        val view = layoutInflater.inflate(R.layout.text_pair, null, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.btnClose
        val btnClose = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
        if (btnClose != null) {
            missingId = R.id.dialogTitle
            val dialogTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (dialogTitle != null) {
                missingId = R.id.ivAlert
                // The alert image is checked for presence but not kept, because TextPairBinding
                // takes no image.
                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                    missingId = R.id.tvDescription
                    val tvDescription = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvDescription != null) {
                        return@lazy TextPairBinding(
                            dialogTitle,
                            tvDescription,
                            view as ConstraintLayout,
                            btnClose
                        ).apply {
                            // Only the SMS branch sets the description text and the close handler.
                            // The title is never set here, so it keeps the text from the layout.
                            when (option) {
                                Option.SMS -> {
                                    tvDescription.text = smsDescription
                                    btnClose.setOnClickListener {
                                        // dialog is read only when the button is clicked, after
                                        // dialog's initializer has returned, so the two lazies do
                                        // not recurse.
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that failed. For example, a missing tvDescription is
        // reported once btnClose, dialogTitle and ivAlert have passed.
        val resourceName = view.resources.getResourceName(missingId)
        // The exception escapes the lazy, so the read of dialog fails too, and a later read
        // retries the inflation.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val dialog: AlertDialog by lazy {
        // Because the dialog is not cancelable, back presses and outside touches leave it open,
        // and only the close button set for the option dismisses it.
        AlertDialog.Builder(context)
            .setView(numberOccupatedBinding.root)
            .setCancelable(false)
            .create().apply {
                // Clears the window's default background so that only the inflated layout is
                // drawn; if there is no window, the call is skipped.
                window?.decorView?.setBackgroundResource(android.R.color.transparent)
            }
    }
}
