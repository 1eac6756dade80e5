package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.utils.extensions.restartApp
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/** Restarts the app, as after a session that can no longer be used. */
object AppRestarter {
    fun restart(activity: Activity) = restartApp(activity as FragmentActivity)
}

/** Reports a failure that the app recovers from to the crash log. */
object CrashReporter {
    fun report(e: Throwable) = Timber.e(e)
}

/** Makes the dialogs of the dialog and sheet bases; they are given one before they use it. */
class DialogFactory

/** Whether one of the error dialogs of the dialog and sheet bases is showing. */
class DialogRepository {
    val dialogState = MutableStateFlow(false)
}

/** The user's session: valid while the app holds the user's tokens. */
class SessionState(private val credentials: IReadCredentialsRepository) {
    fun isValid(): Boolean = credentials.isUserAuthorized()
}

/** A bottom sheet of the app; a sheet that allows no swipe closes only through its own navigation. */
open class BottomSheetFragment : BottomSheetDialogFragment() {
    open fun allowsSwipeDismiss(): Boolean = true

    /** The navigation host's controller while the sheet is one of its destinations, else null. */
    val navHostController: NavController?
        get() = runCatching { findNavController() }.getOrNull()

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = allowsSwipeDismiss()
    }
}
