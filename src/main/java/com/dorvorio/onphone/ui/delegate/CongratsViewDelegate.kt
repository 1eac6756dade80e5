/*
 * Builds a ButtonTextsLayoutBinding by hand from the dialog_congrats layout, checking each
 * required child by ID in a fixed order. The binding is created lazily on first access to
 * dialogBinding. The dialog field stays null until a caller assigns one.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ButtonTextsLayoutBinding
import com.google.android.material.button.MaterialButton

class CongratsViewDelegate(inflater: LayoutInflater) {

    val dialogBinding: ButtonTextsLayoutBinding by lazy {
        // The layout is inflated with no parent and is not attached, so the caller decides where
        // the root view ends up, for example inside a dialog.
        val view = inflater.inflate(R.layout.dialog_congrats, null, false)
        // Id of the child view being looked up, reported if it is missing
        var id = R.id.button
        val button = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (button != null) {
            id = R.id.imageView2
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.tvCoins
                val firstText = ViewBindings.findChildViewById<TextView>(view, id)
                if (firstText != null) {
                    id = R.id.tvCoinsTitle
                    val secondText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (secondText != null) {
                        id = R.id.tvSubtitle
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (thirdText != null) {
                            id = R.id.tvTitle
                            val fourthText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (fourthText != null) {
                                // Argument order is tvCoins, tvCoinsTitle, tvSubtitle, tvTitle,
                                // the root, then the button. imageView2 is only checked to exist
                                // and is not kept. The root must be a ConstraintLayout, or the
                                // cast throws.
                                return@lazy ButtonTextsLayoutBinding(
                                    firstText,
                                    secondText,
                                    thirdText,
                                    fourthText,
                                    view as ConstraintLayout,
                                    button
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returns null, and id then holds the first missing
        // ID. For example, if tvCoins exists but tvCoinsTitle does not, the message names
        // tvCoinsTitle.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Null until a caller assigns it, so code reading it must handle the null case.
     */
    var dialog: AlertDialog? = null
}
