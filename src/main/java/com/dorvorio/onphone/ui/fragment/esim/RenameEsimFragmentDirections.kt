/*
 * Defines the navigation action from the rename screen to the tabs screen. Its optional AuthInfo
 * argument is packed into a Bundle under the key "authInfo".
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.R
import java.io.Serializable

 class RenameEsimFragmentDirections private constructor() {
   companion object {
    }

  data class ActionRenameEsimFragmentToTabsFragment(
    val authInfo: AuthInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_rename_esim_fragment_to_tabs_fragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is tried before Serializable. If AuthInfo is neither, the bundle stays empty. A
      // null authInfo is still stored under the key, with a null value.
      if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
        result.putParcelable("authInfo", this.authInfo as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
        result.putSerializable("authInfo", this.authInfo as Serializable?)
      }
      return result
    }
  }
}
