package unnamed

import androidx.navigation.NavController
import com.dorvorio.onphone.ui.fragment.StartUpDirections
import com.melbevex.sdk.internal.messaging.l

/** Where the start-up screen leads: the sign-in method, choosing what the number is for, or the offer. */
class StartUpManager {

    fun next(navController: NavController) {
        l.w(navController, StartUpDirections.actionHasNumberFragment())
    }

    fun skip(navController: NavController) {
        l.w(navController, StartUpDirections.actionSkipOnboardingFragment())
    }

    fun offer(navController: NavController) {
        l.w(navController, StartUpDirections.actionInseadPlayWithOfferFragment())
    }
}
