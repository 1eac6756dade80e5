/*
 * Lazily inflates the number-expired card and wraps it in a CardItemBinding once every required
 * child view is found. The layout is inflated on the first read of dialogBinding, not at
 * construction. The dialog field starts as null and is only held here for a caller to assign.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardItemBinding
import com.google.android.material.button.MaterialButton

class NumberExpiredViewDelegate(layoutInflater: LayoutInflater) {
    val dialogBinding: CardItemBinding by lazy() {
        // The view is inflated with no parent, so root layout params are not applied and the view
        // exists only inside this binding.
        val view = layoutInflater.inflate(R.layout.number_expired_card, null, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.btnExpiredDismiss
        val btnExpiredDismiss = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (btnExpiredDismiss != null) {
            missingId = R.id.btnExpiredAction
            val btnExpiredAction = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
            if (btnExpiredAction != null) {
                missingId = R.id.ivExpired
                // The image view is checked for presence but not kept, because CardItemBinding
                // takes no image.
                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                    missingId = R.id.tvExpiredDescription
                    val tvExpiredDescription = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvExpiredDescription != null) {
                        missingId = R.id.tvExpiredTitle
                        val tvExpiredTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (tvExpiredTitle != null) {
                            // This is reached only when all five lookups succeed. The cast assumes
                            // the layout's top view is a ConstraintLayout and throws
                            // ClassCastException if it is not.
                            return@lazy CardItemBinding(
                                view as ConstraintLayout,
                                btnExpiredDismiss,
                                btnExpiredAction,
                                tvExpiredDescription,
                                tvExpiredTitle
                            )
                        }
                    }
                }
            }
        }
        // missingId holds the last id tried, which is the first lookup that returned null. For
        // example, if ivExpired is absent, the message names ivExpired.
        val resourceName = view.resources.getResourceName(missingId)
        // The exception is thrown inside the lazy initializer, so this read of dialogBinding fails
        // and a later read runs the whole inflation again.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Nothing in this class sets it, so it stays null until assigned from outside.
     */
    var dialog: AlertDialog? = null
}
