package unnamed

import androidx.navigation.NavController
import com.dorvorio.onphone.ui.fragment.StartUpDirections
import com.dorvorio.onphone.utils.extensions.navigateSafely

/** Where the start-up screen leads: the sign-in method, choosing what the number is for, or the offer. */
class StartUpManager {

    fun next(navController: NavController) {
        navigateSafely(navController, StartUpDirections.actionHasNumberFragment())
    }

    fun skip(navController: NavController) {
        navigateSafely(navController, StartUpDirections.actionSkipOnboardingFragment())
    }

    fun offer(navController: NavController) {
        navigateSafely(navController, StartUpDirections.actionInseadPlayWithOfferFragment())
    }
}
