/*
 * Renders one ScheduledMessageAction as a tinted icon inside an IconButton. ActionIconContent maps
 * the action to a drawable, a content description string and a size, using three exhaustive when
 * expressions. ActionIcon supplies the clickable button and then invokes that content inside it.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import androidx.compose.material3.IconButton

private class ActionIconContent(val action: ScheduledMessageAction) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No branch has an else, so a new enum entry will not compile until each of the three when
        // expressions handles it.
        val icon = when (action) {
            ScheduledMessageAction.FORWARD -> R.drawable.ic_schedule_msg_action_forward
            ScheduledMessageAction.EDIT -> R.drawable.ic_schedule_msg_action_edit
            ScheduledMessageAction.CANCEL -> R.drawable.ic_schedule_msg_action_cancel
            ScheduledMessageAction.COPY -> R.drawable.ic_schedule_msg_action_copy
            ScheduledMessageAction.RESCHEDULE -> R.drawable.ic_schedule_msg_action_reschedule
            ScheduledMessageAction.DELETE -> R.drawable.ic_schedule_msg_action_delete
            ScheduledMessageAction.RESEND -> R.drawable.ic_schedule_msg_action_resend
        }
        // painterResource and stringResource read resources during composition, so they must stay
        // inside this composable invoke.
        val drawable = painterResource(id = icon)

        val cd = when (action) {
            ScheduledMessageAction.FORWARD -> R.string.cd_action_forward
            ScheduledMessageAction.EDIT -> R.string.cd_action_edit
            ScheduledMessageAction.CANCEL -> R.string.cd_action_cancel
            ScheduledMessageAction.COPY -> R.string.cd_action_copy
            ScheduledMessageAction.RESCHEDULE -> R.string.cd_action_reschedule
            ScheduledMessageAction.DELETE -> R.string.cd_action_delete
            ScheduledMessageAction.RESEND -> R.string.cd_action_resend
        }
        // The localized description is what accessibility services read out for the icon.
        val cdString = stringResource(id = cd)

        // Sizes are width then height and differ per action. For example, EDIT is 18 dp wide by 15
        // dp tall, while DELETE and RESEND share 17 by 17.
        val iconSize = when (action) {
            ScheduledMessageAction.FORWARD -> DpSize(19.dp, 19.dp)
            ScheduledMessageAction.EDIT -> DpSize(18.dp, 15.dp)
            ScheduledMessageAction.CANCEL -> DpSize(16.dp, 19.dp)
            ScheduledMessageAction.COPY -> DpSize(17.dp, 17.dp)
            ScheduledMessageAction.RESCHEDULE -> DpSize(19.dp, 19.dp)
            ScheduledMessageAction.DELETE, ScheduledMessageAction.RESEND -> DpSize(17.dp, 17.dp)
        }
        // onPrimary contrasts with the primary background that ScheduledMessageActionBar paints
        // behind these icons.
        Icon(
            modifier = Modifier.size(iconSize),
            painter = drawable,
            contentDescription = cdString,
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

/** One action of a scheduled message's action bar as an icon button. */
@Composable
internal fun ActionIcon(action: ScheduledMessageAction, onClick: () -> Unit) {
    // IconButton provides the touch target and calls onClick; the icon content is drawn within it.
    IconButton(onClick = onClick) {
        ActionIconContent(action)()
    }
}
