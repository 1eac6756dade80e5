/*
 * Lists the routes out of the regulation info screen: one to personal data carrying the purchase
 * arguments, one to the tabs screen carrying optional auth info, and one id-only action with no
 * arguments. Each nested data class pairs an R.id action with the Bundle it builds on demand. The
 * companion offers factory functions that return these actions typed as NavDirections.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class RegulationInfoFragmentDirections private constructor() {
    data class ActionRegulationInfoFragmentToPersonalDataFragment(
        val buyNumberArg: BuyNumberArguments
    ) : NavDirections {
        override val actionId: Int = R.id.action_RegulationInfo_to_PersonalData

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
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

    data class ActionRegulationInfoFragmentToTabsFragment(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_RegulationInfo_to_Tabs

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the BuyNumberArguments actions, there is no else branch here: if AuthInfo
                // were neither Parcelable nor Serializable, the Bundle would come back empty
                // instead of throwing. A null authInfo, which is the default, is still stored
                // under its key as null.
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
         * Returns the personal data action typed only as NavDirections, so callers see actionId
         * and arguments but not the buyNumberArg field.
         */
        fun actionRegulationInfoToPersonalData(buyNumberArg: BuyNumberArguments): NavDirections =
            ActionRegulationInfoFragmentToPersonalDataFragment(buyNumberArg)

        /** The graph holds no verification-type screen: navigating by this id is logged and skipped. */
        fun actionRegulationInfoToVerificationTypeInfo(): NavDirections =
            ActionOnlyNavDirections(R.id.action_regulationInfo_to_verificationTypeInfo)
    }
}
