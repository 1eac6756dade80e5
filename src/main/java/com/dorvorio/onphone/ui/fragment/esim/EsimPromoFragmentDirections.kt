/*
 * Holds the single navigation action from the eSIM promo screen to the tabs screen, which carries
 * an optional AuthInfo. The arguments getter chooses putParcelable or putSerializable by checking
 * which interface the AuthInfo class implements. If it implements neither, the getter returns an
 * empty bundle.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class EsimPromoFragmentDirections private constructor() {
  data class ActionEsimPromoFragmentToTabsFragment(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_esimPromoFragment_to_tabsFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * If authInfo is left out it stays null, and that null is still written under the "authInfo"
     * key.
     */
    public fun actionEsimPromoFragmentToTabsFragment(authInfo: AuthInfo? = null): NavDirections =
        ActionEsimPromoFragmentToTabsFragment(authInfo)
  }
}
