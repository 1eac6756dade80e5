/*
 * Describes the navigation action from the email-adding screen to the tabs screen. It carries an
 * optional AuthInfo that is packed into the arguments Bundle under "authInfo", and the private
 * constructor leaves the outer class as a namespace only.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

public class AddEmailFragmentDirections private constructor() {
  public data class ActionAddEmailFragmentToTabsFragment(
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_addEmailFragment_to_tabsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val __result = Bundle()
        // Parcelable is tried before Serializable. If AuthInfo is neither, the Bundle stays empty,
        // and a null authInfo is still put under the key as a null value.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          __result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          __result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return __result
      }
  }

  public companion object
}
