/*
 * Rebuilds the optional isMain flag of the top-up alert dialog from a Bundle.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class TopUpBalanceAlertDialogArgs(
    val isMain: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TopUpBalanceAlertDialogArgs {
            bundle.classLoader = TopUpBalanceAlertDialogArgs::class.java.classLoader
            // containsKey is required here because getBoolean would return false for a missing
            // key, inverting the true default.
            val isMain : Boolean =
                if (bundle.containsKey("isMain")) {
                    bundle.getBoolean("isMain")
                } else {
                    true
                }
            return TopUpBalanceAlertDialogArgs(isMain)
        }
    }
}
