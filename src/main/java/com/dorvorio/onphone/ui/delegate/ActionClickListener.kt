/*
 * Click listener whose kind picks the action: kind 0 opens app settings from a Context target, and
 * any other kind dismisses an OptionNotAvailableDelegate's dialog.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import android.view.View
import com.dorvorio.onphone.utils.extensions.openAppSettings

class ActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The target must match the kind, or the cast throws ClassCastException.
            0 -> (target as Context).openAppSettings()
            else -> (target as OptionNotAvailableDelegate).dialog.dismiss()
        }
    }
}
