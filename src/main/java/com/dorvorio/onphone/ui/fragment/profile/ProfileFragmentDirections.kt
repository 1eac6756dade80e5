/*
 * Builds the navigation action from the profile screen to number entry: the companion factory
 * wraps the two arguments in a private NavDirections data class, and its arguments getter packs
 * them into a new Bundle on every read.
 */
package com.dorvorio.onphone.ui.fragment.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class ProfileFragmentDirections private constructor() {
  private data class ActionProfileFragmentToEnterNumberFragment(
    public val isRegistration: Boolean,
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_profile_fragment_to_enter_number_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs against AuthInfo's class at runtime: a Parcelable type is stored with
        // putParcelable, otherwise a Serializable one with putSerializable. If it is neither, the
        // "authInfo" key is left out. A null authInfo is still written under the key, as null.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        result.putBoolean("isRegistration", this.isRegistration)
        return result
      }
  }

  public companion object {
    public
        fun
        /**
         * authInfo defaults to null, so callers such as the profile click listener pass only
         * isRegistration.
         */
        actionProfileFragmentToEnterNumberFragment(isRegistration: Boolean,
        authInfo: AuthInfo? = null): NavDirections =
      ActionProfileFragmentToEnterNumberFragment(isRegistration, authInfo)
  }
}
