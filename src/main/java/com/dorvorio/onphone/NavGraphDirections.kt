package com.dorvorio.onphone

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments

/** The global navigations of the numbers and eSIM screens of another version, over [AppNavDirections]. */
@Suppress("FunctionName")
object NavGraphDirections {

    /** The settings of the user's number [numberId]. */
    fun toNumberSettings(numberId: String): NavDirections = AppNavDirections.MyNumberSettingsAction(numberId)

    /** The details of the user's number [numberId]: its settings. */
    fun actionToNumberDetails(numberId: String): NavDirections = AppNavDirections.MyNumberSettingsAction(numberId)

    /** The chosen new [number], offered without verification. */
    fun toSelectedNumber(number: String): NavDirections = AppNavDirections.NumberWithoutVerificationAction(number)

    /** Extending a number: the choice of its price. */
    fun extendNumber(args: BuyNumberArguments): NavDirections = AppNavDirections.NavigationSelectPriceAction(args)

    /** Buying a number: the choice of its price. */
    fun toBuyNumber(args: BuyNumberArguments): NavDirections = AppNavDirections.NavigationSelectPriceAction(args)

    /** Buying a regulated number: the personal data of the regulations. */
    fun toBuyNumberPersonalData(args: BuyNumberArguments): NavDirections = AppNavDirections.RegulationAction(args)

    /** The plans of the eSIM [planId] in [countryCode]. */
    fun ActionToEsimInfo(countryCode: String, isExpand: Boolean, planId: Int): NavDirections =
        AppNavDirections.EsimSelectPlanAction(countryCode, isExpand, planId)

    /**
     * A message to [phone] of the eSIM [esimId]. No graph holds a destination for it, so the move
     * (action 0) is dropped by navigateSafely; the arguments ride along.
     */
    fun ActionToEsimMessage(phone: String, esimId: Int): NavDirections = object : NavDirections {
        override val actionId = 0
        override val arguments = bundleOf("phone" to phone, "esimId" to esimId)
    }
}
