/*
 * Defines two navigation actions out of the plan-selection screen: one goes to the tabs screen and
 * one to the verification-method screen, and each carries an optional AuthInfo. Both actions build
 * their argument bundle the same way, choosing putParcelable or putSerializable by checking which
 * interface the AuthInfo class implements.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class EsimSelectPlanFragmentDirections private constructor() {
  data class ActionEsimSelectPlanFragmentToTabsFragment(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_esimSelectPlanFragment_to_tabsFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // When authInfo is null the key is still written with a null value. If AuthInfo is neither
        // Parcelable nor Serializable, the bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }
  }

  data class ActionEsimSelectPlanFragmentToVerificationMethodFragment(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_esimSelectPlanFragment_to_verificationMethodFragment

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
     * Only the tabs action has a factory here, and it always passes a null authInfo. The
     * verification action is built directly through its constructor.
     */
    public fun actionToTabsFragment(): ActionEsimSelectPlanFragmentToTabsFragment =
        ActionEsimSelectPlanFragmentToTabsFragment()
  }
}
