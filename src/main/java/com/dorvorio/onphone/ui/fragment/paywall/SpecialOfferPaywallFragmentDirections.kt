/*
 * Builds the navigation action from the special offer paywall to the tabs screen, carrying an
 * optional AuthInfo packed into a Bundle under "authInfo".
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

/**
 * The private constructor keeps this class from being instantiated; it only groups the action
 * type.
 */
class SpecialOfferPaywallFragmentDirections private constructor() {

    data class ActionSpecialOfferPaywallFragmentToTabsFragment(
        val authInfo: AuthInfo? = null
    ) : NavDirections {

        override val actionId: Int = R.id.action_special_offer_paywall_fragment_to_tabs_fragment

        @Suppress("unchecked_cast")
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Parcelable wins when AuthInfo is both Parcelable and Serializable, and a null
                // authInfo is still written under the key as null.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    bundle.putParcelable("authInfo", authInfo as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    bundle.putSerializable("authInfo", authInfo as? Serializable)
                }
                // If AuthInfo is neither type, the bundle comes back empty, and fromBundle then
                // reads a null authInfo.
                return bundle
            }
    }

    companion object
}
