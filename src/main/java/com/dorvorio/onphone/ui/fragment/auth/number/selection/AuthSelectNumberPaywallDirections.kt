/*
 * Builds the navigation action from the paywall to the verification method screen, carrying an
 * AuthInfo that may be null.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class AuthSelectNumberPaywallDirections private constructor() {
    public class ActionAuthSelectNumberPaywallToVerificationMethodFragment(
      public val authInfo: AuthInfo? = null,
    ) : NavDirections {
      public override val actionId: Int =
          R.id.action_authSelectNumberPaywall_to_verificationMethodFragment

      public override val arguments: Bundle
        get() {
          val result = Bundle()
          // A null authInfo is still written under its key. If AuthInfo implements neither
          // interface, no key is written and nothing is thrown, unlike the required argument in
          // the paywall action.
          if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
            result.putParcelable("authInfo", this.authInfo as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
            result.putSerializable("authInfo", this.authInfo as Serializable?)
          }
          return result
        }

      public override fun toString(): String =
          "ActionAuthSelectNumberPaywallToVerificationMethodFragment(authInfo=${authInfo})"

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionAuthSelectNumberPaywallToVerificationMethodFragment) return false
        if (this.authInfo != other.authInfo) return false
        return true
      }

      public override fun hashCode(): Int {
        // A null authInfo hashes to 0, which agrees with equals, where two null values compare
        // equal.
        var result = authInfo?.hashCode() ?: 0
        return result
      }
    }

  public companion object
}
