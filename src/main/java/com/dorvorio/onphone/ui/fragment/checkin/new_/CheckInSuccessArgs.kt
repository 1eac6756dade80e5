/*
 * Carries the success dialog's coins and streak as navigation arguments, written to and read from
 * a Bundle under the keys "coins" and "streak".
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of CheckInSuccessDialog: the coins the check-in earned and the streak it reached. */
data class CheckInSuccessArgs(
    val coins: Int,
    val streak: Int,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("coins", coins)
        putInt("streak", streak)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckInSuccessArgs {
            // Both keys are required: a missing one throws IllegalArgumentException instead of
            // defaulting to 0.
            require(bundle.containsKey("coins")) { "Required argument \"coins\" is missing" }
            require(bundle.containsKey("streak")) { "Required argument \"streak\" is missing" }
            return CheckInSuccessArgs(bundle.getInt("coins"), bundle.getInt("streak"))
        }
    }
}
