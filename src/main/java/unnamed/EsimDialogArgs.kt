/*
 * Reads the arguments of three eSIM dialogs from a Bundle. The change-plan dialog takes none and
 * ignores the bundle it is given.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The change-plan dialog's arguments: it takes none. */
class EsimChangePlanDialogArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EsimChangePlanDialogArgs()
    }
}

data class EsimDataPurchasesUnavailableForCountryDialogArgs(val purchaseFlag: Boolean = false) : NavArgs {
    companion object {
        /**
         * getBoolean gives false for a missing key, which matches the constructor defaults, so an
         * empty bundle yields all-false args here and below.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            EsimDataPurchasesUnavailableForCountryDialogArgs(bundle.getBoolean("purchaseFlag"))
    }
}

data class EsimDataPurchasesUnavailableForCountriesDialogArgs(
    val selectEsim: Boolean = false,
    val purchaseFlag: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EsimDataPurchasesUnavailableForCountriesDialogArgs(
            bundle.getBoolean("selectEsim"), bundle.getBoolean("purchaseFlag")
        )
    }
}
