/*
 * Builds a non-cancelable dialog from an inflated two-button layout that offers to get a number.
 * Reading dialog first forces the lazy binding, whose click handlers refer back to dialog. Both
 * buttons close the dialog, and the action button runs getNumberAction first.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TwoTextButtonBinding
import com.google.android.material.button.MaterialButton

class NumberOccupatedDelegate(
    context: Context,
    layoutInflater: LayoutInflater,
    getNumberAction: () -> Unit
) {

    private val numberOccupatedBinding: TwoTextButtonBinding by lazy() {
        // The view is inflated with no parent and is owned only by this binding.
        val view = layoutInflater.inflate(R.layout.two_text_button, null, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.btnDismiss
        val btnDismiss = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (btnDismiss != null) {
            missingId = R.id.btnAction
            val btnAction = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
            if (btnAction != null) {
                missingId = R.id.tvDescription
                val tvDescription = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (tvDescription != null) {
                    return@lazy TwoTextButtonBinding(
                        view as ConstraintLayout,
                        btnDismiss,
                        btnAction,
                        tvDescription
                    ).apply {
                        // These handlers read dialog only when clicked. By then dialog's
                        // initializer has finished, so the mutual reference between the two lazies
                        // does not recurse.
                        btnDismiss.setOnClickListener {
                            dialog.dismiss()
                        }
                        btnAction.setOnClickListener {
                            // If the callback throws, the dismiss below is skipped and the dialog
                            // stays open.
                            getNumberAction()
                            dialog.dismiss()
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that failed. For example, a missing btnAction is
        // reported once btnDismiss has passed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val dialog: AlertDialog by lazy {
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // only the two buttons close it.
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
