/*
 * Dispatches a click by type: 0 dismisses the EnterNumberFragment's SMS failure dialog, and any
 * other value logs a phone provider click from VerificationMethodFragment and opens number entry
 * for registration.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.event.ProviderButtonClicked
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.navigateSafely

class AuthOptionClickListener(
	val fragment: BaseFragment,
	val type: Int
) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (type) {
			0 -> { // EnterNumberFragment
				with((fragment as EnterNumberFragment)) { smsCouldntBeSentDialog.dismiss() }
			}
			else -> { // VerificationMethodFragment
				with((fragment as VerificationMethodFragment)) {
					// There is no constructor call here, so provider is written onto one shared
					// ProviderButtonClicked instance before it is logged.
					analyticTracker.log(ProviderButtonClicked.apply {
						provider = AuthType.Phone
					})
					navigateSafely(findNavController(), AuthFragmentDirections.actionVerificationMethodFragmentToEnterNumberFragment(
						isRegistration = true,
						authInfo = args.authInfo
					))
				}
			}
		}
	}
}
