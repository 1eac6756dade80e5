/*
 * Handles clicks for two profile controls, chosen by type: 0 closes the cannot-delete-last-login
 * dialog, and any other value opens the change-email screen.
 */
package com.dorvorio.onphone.ui.fragment.profile

import android.os.Handler
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import com.dorvorio.onphone.utils.extensions.navigateSafely

class ProfileClickListener(
    private val fragment: ProfileFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // ChangeEmailFragment's result reaches the fragment through a Handler on the main looper,
        // and the current emailState value prefills the input.
        when (type) {
            0 -> fragment.cannotDeleteLastLoginDialog.dismiss()
            else -> navigateSafely(
                fragment.findNavController(),
                AppNavDirections.ChangeEmailAction(
                    CustomResultReceiver(
                        Handler(
                            fragment.requireContext().mainLooper
                        ), fragment
                    ), fragment.viewModel.emailState.value
                )
            )
        }
    }
}
