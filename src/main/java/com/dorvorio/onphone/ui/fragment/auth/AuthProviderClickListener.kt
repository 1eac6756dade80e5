/*
 * Uses the same type dispatch as the option listener: 0 dismisses the EnterNumberFragment's
 * already-has-login dialog, and any other value logs a Google provider click and launches the
 * Google sign-in intent through the fragment's launcher.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.view.View
import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.event.ProviderButtonClicked
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment

class AuthProviderClickListener(
	val fragment: BaseFragment,
	val type: Int
) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (type) {
			0 -> with((fragment as EnterNumberFragment)) { userAlreadyHasLoginDialog.dismiss() }
			else -> {
				with((fragment as VerificationMethodFragment)) {
					analyticTracker.log(ProviderButtonClicked.apply {
						provider = AuthType.Google
					})
					googleLauncher.launch(googleSignInClient.signInIntent)
				}
			}
		}
	}
}
