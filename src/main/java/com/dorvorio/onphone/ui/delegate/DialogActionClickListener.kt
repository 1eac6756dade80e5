/*
 * One click listener whose integer kind picks the action. Kind 0 dismisses a
 * NumberOccupatedDelegate's dialog and then runs a callback. Kind 1 dismisses an AlertDialog and
 * then runs a callback. Any other kind dismisses an AlertDialog and calls shareAction on a
 * NumberCongratsConfiguration.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.View
import androidx.appcompat.app.AlertDialog
import timber.log.Timber

class DialogActionClickListener(
    val kind: Int,
    val target: Any,
    val action: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // target and action are cast without checks for each kind, so a mismatched pair throws
        // ClassCastException when clicked.
        when (kind) {
            0 -> {
                val delegate = target as NumberOccupatedDelegate
                val getNumberAction = action as () -> Unit
                try {
                    // If dismiss throws IllegalStateException, getNumberAction is skipped and the
                    // error is only logged.
                    delegate.dialog.dismiss()
                    getNumberAction()
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
            }
            1 -> {
                val dialog = target as AlertDialog
                val clickAction = action as () -> Unit
                // Unlike kind 0, an exception from dismiss here is not caught, and clickAction
                // does not run.
                dialog.dismiss()
                clickAction()
            }
            else -> {
                val dialog = target as AlertDialog
                val configuration = action as NumberCongratsConfiguration
                dialog.dismiss()
                configuration.shareAction()
            }
        }
    }
}
