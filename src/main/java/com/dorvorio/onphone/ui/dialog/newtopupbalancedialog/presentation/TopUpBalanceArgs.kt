/*
 * Rebuilds the second top-up sheet's arguments from a navigation bundle: config is required and
 * non-null, while resetOnDismiss defaults to true when absent.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The second top-up sheet's arguments: what the coins are for, and whether closing clears the shared showing flag. */
internal data class TopUpBalanceArgs(
    val config: TopUpBalanceType,
    val resetOnDismiss: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TopUpBalanceArgs {
            bundle.classLoader = TopUpBalanceArgs::class.java.classLoader
            // A missing key and a key holding null are told apart, and each gets its own
            // IllegalArgumentException message.
            if (!bundle.containsKey("config")) {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            // The untyped getParcelable is deprecated, hence the suppression.
            @Suppress("DEPRECATION")
            val config = bundle.getParcelable<TopUpBalanceType>("config")
                ?: throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
            return TopUpBalanceArgs(config, bundle.getBoolean("resetOnDismiss", true))
        }
    }
}
