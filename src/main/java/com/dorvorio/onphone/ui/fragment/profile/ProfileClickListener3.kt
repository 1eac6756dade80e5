/*
 * Routes two kinds of profile click through one listener class chosen by clickType: 0 closes the
 * delete-account dialog, and any other value either offers to disconnect the phone login or opens
 * number entry to link one.
 */
package com.dorvorio.onphone.ui.fragment.profile

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.utils.extensions.navigateSafely

class ProfileClickListener3(
    val fragment: ProfileFragment,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> fragment.deleteAccountDialog?.dismiss()
            else -> if (fragment.viewModel.phoneLinkedState.value == true) {
                val loginType = LoginType.PHONE
                fragment.showDisconnectDialog(loginType)
            } else {
                val args = ProfileFragmentDirections.actionProfileFragmentToEnterNumberFragment(false)
                navigateSafely(fragment.findNavController(), args)
            }
        }
    }
}
