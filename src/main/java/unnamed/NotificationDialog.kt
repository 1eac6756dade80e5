package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

/** A dialog of the notification inbox: its text and, where it has one, the move its button makes. */
data class NotificationDialog(
    val title: String,
    val message: String,
    val action: NotificationAction? = null,
)

/** What a notification dialog's button does: the screen it opens. */
data class NotificationAction(
    override val actionId: Int,
    override val arguments: Bundle = Bundle(),
) : NavDirections

/** The dialog waiting to be shown next. */
data class PendingDialog(val dialog: NotificationDialog)

/** An item of the inbox, as its selection handler names it: a dialog. */
typealias NotificationItem = NotificationDialog

/** The inbox item the user picked. */
data class NotificationSelection(val item: NotificationItem)

data class NotificationDialogState(
    val dialogs: List<NotificationDialog>,
    val currentDialog: NotificationDialog?,
    val pendingDialog: PendingDialog?,
    val selection: NotificationSelection? = null,
    val error: String? = null,
)

/** What the inbox hands to its screen: each event is a move to make. */
sealed class NotificationEvent : NavDirections {
    data class Action(val action: NotificationAction) : NotificationEvent(), NavDirections by action
}
