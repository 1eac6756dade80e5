package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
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

/** The dialog that shows a [BottomSheetFragment]. */
typealias SheetDialog = BottomSheetDialog

/** A bottom sheet of the app; a sheet that allows no swipe closes only through its own navigation. */
open class BottomSheetFragment : BottomSheetDialogFragment() {
    open fun allowsSwipeDismiss(): Boolean = true

    /** Whether the sheet offers to adjust its height; the sheets here keep the dialog's. */
    open val offersHeightAdjustment: Boolean get() = true

    /** Sets the sheet's dialog up (its window, say) once it is made. */
    open fun adjustDialogAppearance(dialog: SheetDialog) = Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as SheetDialog).also {
            adjustDialogAppearance(it)
        }

    /** The navigation host's controller while the sheet is one of its destinations, else null. */
    val navHostController: NavController?
        get() = runCatching { findNavController() }.getOrNull()

    /** Whether a tap outside the sheet closes it. */
    open fun isTouchOutsideCancelable(): Boolean = true

    override fun onStart() {
        super.onStart()
        if (!isTouchOutsideCancelable()) dialog?.setCanceledOnTouchOutside(false)
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = allowsSwipeDismiss()
        (dialog as? BottomSheetDialog)?.let { sheet ->
            sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { onBottomSheetCreated(BottomSheetBehavior.from(it), it) }
        }
    }

    /** Sets the sheet's [view] and its [behavior] up once the dialog shows it. */
    open fun onBottomSheetCreated(behavior: BottomSheetBehavior<View>, view: View) = Unit
}
