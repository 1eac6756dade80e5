/*
 * Shows a Compose screen telling the user whether the device reports usable eSIM support. The user
 * can agree, which records the agreement in preferences and usually moves on to a data plan
 * screen, or can close the sheet. The support check runs each time the view is created. Cancelling
 * the sheet goes through the same agreement path as agreeing.
 */
package com.dorvorio.onphone.ui.fragment.esim.esimsupportversiontwo

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.telephony.euicc.EuiccManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import org.koin.android.ext.android.inject
import unnamed.BottomSheetFragment
import unnamed.EsimSupportScreen
import unnamed.Logger
import unnamed.withReusedComposition

/**
 * A DialogFragment that displays a bottom sheet to inform the user about eSIM support.
 */
class EsimSupportVersionTwoBottomSheet : BottomSheetFragment() {

    /**
     * Koin-injected preferences wrapper; it receives the agreement flag and decides which data
     * plan screen to open.
     */
    private val prefsProvider: AppPrefs by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = withReusedComposition {
        val context = requireContext()
        // On API levels below 29 (Q) the EuiccManager check is skipped, so an API 28 device always
        // shows as unsupported, whatever its hardware.
        val isEsimSupported: Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A nullable cast, so a missing service counts as unsupported rather than
                // throwing.
                val euiccManager =
                    context.getSystemService(Context.EUICC_SERVICE) as EuiccManager?
                if (euiccManager != null && euiccManager.isEnabled) {
                    Logger.debug("eSIM is supported on this device.")
                    true
                } else {
                    Logger.debug("eSIM is not supported or not enabled on this device.")
                    false
                }
            } else {
                Logger.debug("Android version is too low for reliable eSIM check via API.")
                false
            }

        // The arguments are positional: the support flag, the agree callback, then the close
        // callback.
        EsimSupportScreen(
            isEsimSupported,
            { agreeAndNavigate() },
            { dismiss() },
        )
    }

    /**
     * Stores the eSIM support agreement and, unless opened from plan selection,
     * navigates to the data plan screen.
     */
    fun agreeAndNavigate() {
        // Written before the early return, so the agreement is saved even when no navigation
        // follows; apply() persists it asynchronously.
        prefsProvider.prefs.edit().putBoolean("agreeEsimSupport", true).apply()
        // Absent arguments or an absent key both give false, so navigation goes ahead.
        if (arguments?.getBoolean("EXTRAS_KEY_IS_FROM_SELECT_PLAN", false) == true) {
            return
        }
        if (prefsProvider.isDataPlanVersionTwo()) {
            navController().navigateSafely(R.id.action_global_to_esimDataPlanVersionTwoFragment, null)
        } else {
            // Opens the older data plan screen and explicitly passes false, so its selector is not
            // hidden.
            navController().navigateSafely(
                R.id.action_global_to_esimDataPlanFragment,
                bundleOf("BUNDLE_HIDE_SELECTOR_KEY" to false)
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the sheet also records the agreement and continues navigation.
        agreeAndNavigate()
    }

    override fun isTouchOutsideCancelable(): Boolean = false
}
