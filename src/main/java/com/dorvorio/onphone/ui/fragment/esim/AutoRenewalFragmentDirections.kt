/*
 * Describes the single navigation from the auto-renewal screen to the tabs screen. It supplies the
 * action id and a Bundle that carries an optional AuthInfo under the authInfo key.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class AutoRenewalFragmentDirections private constructor() {
    data class ActionAutoRenewalFragmentToTabsFragment(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Chooses the Bundle put method by whether AuthInfo is Parcelable or Serializable,
                // and if it is neither the bundle stays empty. A null authInfo is still stored
                // under the key.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }

        override val actionId: Int
            get() = R.id.action_autoRenewalFragment_to_tabs_fragment
    }

    companion object
}
