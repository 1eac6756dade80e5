package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

/**
 * Holds the actions leaving the start-up screen. The private constructor prevents instances.
 */
public class StartUpDirections private constructor() {
  public companion object {
    /** The user already has a number: on to the sign-in method. */
    public fun actionHasNumberFragment(authInfo: AuthInfo? = null): NavDirections =
        ActionStartUpFragmentToVerificationMethodFragment(authInfo)

    /** Onboarding skipped: on to choosing what the number is for. */
    public fun actionSkipOnboardingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_startUpFragment_to_usageOptionsFragment)

    /** The offer on the last page: on to choosing what the number is for. */
    public fun actionInseadPlayWithOfferFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_startUpFragment_to_usageOptionsFragment)
  }

  public class ActionStartUpFragmentToVerificationMethodFragment(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_startUpFragment_to_verificationMethodFragment

    public override val arguments: Bundle
      get() = Bundle().apply {
        // Parcelable is preferred over Serializable. If AuthInfo is neither, the bundle stays
        // empty. A null value is still written under "authInfo".
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putParcelable("authInfo",
              this@ActionStartUpFragmentToVerificationMethodFragment.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putSerializable("authInfo",
              this@ActionStartUpFragmentToVerificationMethodFragment.authInfo as Serializable?)
        }
      }

    /**
     * A null authInfo hashes to 0, in line with equals treating two nulls as equal.
     */
    public override fun hashCode(): Int = authInfo?.hashCode() ?: 0

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionStartUpFragmentToVerificationMethodFragment) return false
      if (this.authInfo != other.authInfo) return false
      return true
    }

    public override fun toString(): String =
        "ActionStartUpFragmentToVerificationMethodFragment(authInfo=${this.authInfo})"
  }
}
