/*
 * Describes one navigation action out of the single-offer paywall sheet. The action carries an
 * optional AuthInfo, which it writes into a fresh Bundle every time arguments is read.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.domain.model.AuthInfo
import com.solvidor.chat.R
import java.io.Serializable

class AuthSelectNumberPaywallSingleBottomSheetDirections private
        constructor() {
    data class ActionAuthSelectNumberPaywallSingleBottomSheetToTabsFragment(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_authSelectNumberPaywallSingleBottomSheet_to_tabsFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable, so a type implementing both is stored
                // as Parcelable. If AuthInfo is neither, nothing is put, and readers see the key
                // as absent.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }
    }

    companion object
}
