/*
 * Defines the action from the video-calls promo to the tabs screen, optionally carrying auth info,
 * plus a companion factory that builds it under another name.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class VideoCallsPromoFragmentDirections private constructor() {
  public data class ActionVideoCallsPromoFragmentToTabsFragment(
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_videoCallsPromoFragment_to_tabsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle needs a typed put, so AuthInfo's class is checked at runtime. Parcelable wins if
        // both interfaces apply, Serializable is the fallback, and with neither the key is left
        // out. A null authInfo is still stored.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }
  }

  public companion object {
    /** The promo's try-now button: on to the tabs, as the promo's click listener goes. */
    public fun actionVideoPlansFragment(authInfo: AuthInfo? = null): NavDirections =
      ActionVideoCallsPromoFragmentToTabsFragment(authInfo)
  }
}
