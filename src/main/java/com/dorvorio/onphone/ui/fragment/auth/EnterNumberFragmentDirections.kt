/*
 * Defines the navigation actions that leave the number entry screen and the bundles they carry.
 * Each action is a data class that pairs a nav graph action id with arguments built on demand. The
 * companion factories are the entry points and return these actions as NavDirections.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.response.CodeDictionary
import java.io.Serializable

class EnterNumberFragmentDirections private constructor() {
	data class ActionEnterNumberFragmentToSelectCountryFragment(val excludeCountry: String? = null) : NavDirections {
		override val actionId: Int = R.id.action_EnterNumberFragment_to_selectCountryFragment

		/**
		 * The bundle is built fresh on each read, and a null excludeCountry is still stored under
		 * its key.
		 */
		override val arguments: Bundle
			get() = Bundle().apply { putString("excludeCountry", excludeCountry) }
	}

	data class ActionEnterNumberFragmentToEnterCodeFragment(
		val phoneNumber: String,
		val isRegistration: Boolean,
		val codeLength: Int,
		val codeDictionary: CodeDictionary,
		val authInfo: AuthInfo? = null
	) : NavDirections {
		override val actionId: Int = R.id.action_EnterNumberFragment_to_EnterCodeFragment

		override val arguments: Bundle
			get() = Bundle().apply {
				// AuthInfo is stored as Parcelable if it is one, or else as Serializable; if it is
				// neither, the key is left out rather than failing, unlike codeDictionary below.
				if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
					putParcelable("authInfo", authInfo as Parcelable?)
				} else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
					putSerializable("authInfo", authInfo as Serializable?)
				}
				putString("phoneNumber", phoneNumber)
				putBoolean("isRegistration", isRegistration)
				putInt("codeLength", codeLength)
				// codeDictionary is required, so a type that is neither Parcelable nor
				// Serializable makes every read of arguments throw.
				when {
					Parcelable::class.java.isAssignableFrom(CodeDictionary::class.java) -> putParcelable("codeDictionary", codeDictionary as Parcelable)
					Serializable::class.java.isAssignableFrom(CodeDictionary::class.java) -> putSerializable("codeDictionary", codeDictionary as Serializable)
					else -> throw UnsupportedOperationException(CodeDictionary::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
			}
	}

	companion object {
		/**
		 * The defaults mirror the data class, so callers may omit authInfo.
		 */
		fun actionEnterNumberFragmentToEnterCodeFragment(phoneNumber: String, isRegistration: Boolean, codeLength: Int, codeDictionary: CodeDictionary, authInfo: AuthInfo? = null): NavDirections = ActionEnterNumberFragmentToEnterCodeFragment(phoneNumber, isRegistration, codeLength, codeDictionary, authInfo)

		fun actionEnterNumberFragmentToSelectCountryFragment(excludeCountry: String? = null): NavDirections = ActionEnterNumberFragmentToSelectCountryFragment(excludeCountry)
	}
}
