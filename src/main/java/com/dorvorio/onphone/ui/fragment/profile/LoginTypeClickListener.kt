package com.dorvorio.onphone.ui.fragment.profile

import android.view.View
import com.dorvorio.onphone.domain.model.response.LoginType

class LoginTypeClickListener(
    private val fragment: ProfileFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Type 0 dismisses; otherwise the dialog opens only when the Apple login is linked
        // (exactly true; null does nothing).
        when (type) {
            0 -> fragment.googleLoginDialog.dismiss()
            else -> if (fragment.viewModel.appleLinkedState.value == true)
                fragment.showDisconnectDialog(LoginType.APPLE)
        }
    }
}
