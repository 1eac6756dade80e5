/*
 * Defines the two routes out of the document bundle selection screen: one to the numbers screen
 * with optional auth info, and one to price selection with the purchase arguments. Each nested
 * data class gives NavController an R.id action and builds a fresh Bundle whenever arguments is
 * read.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class SelectDocumentBundleFragmentDirections private constructor() {
    data class ActionSelectDocumentBundleFragmentToNumbersFragment(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_SelectDocument_to_Numbers

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    // With the default null authInfo the key is still written and holds null, so
                    // containsKey("authInfo") is true even when no auth info was given.
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }
    }

    data class ActionSelectDocumentBundleFragmentToSelectPriceFragment(
        val buyNumberArg: BuyNumberArguments
    ) : NavDirections {
        override val actionId: Int = R.id.action_SelectDocument_to_SelectPrice

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    // Unlike the numbers action, this one throws UnsupportedOperationException
                    // when BuyNumberArguments can be stored neither way, so the required argument
                    // is never silently left out of the Bundle.
                    result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)
                        ) {
                    result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * The companion has no members, so these actions are built directly through their
     * constructors.
     */
    companion object
}
