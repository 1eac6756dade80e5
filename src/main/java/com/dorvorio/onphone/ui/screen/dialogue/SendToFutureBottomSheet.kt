/*
 * Shows a bottom sheet for scheduling a message: the user picks a preset delay or a custom date
 * and time, and the confirm button hands the result to the caller as a SendToFutureTime.
 * SendToFutureBottomSheet wraps SendToFutureSheetContent in a modal sheet, and the content keeps
 * the chosen option in saveable state, draws it through TimeOptions and shows DateTimePicker only
 * for CUSTOM. A once-a-minute clock state sets the picker's earliest allowed time and keeps the
 * button label current. Both the label and the sent value come from the same derived sendTime.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.message.SendToFutureTime
import com.dorvorio.onphone.domain.model.message.toLocalDateTime
import com.dorvorio.onphone.ui.components.base.AppFilledButton
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.components.base.closeSheet
import com.dorvorio.onphone.ui.components.button.RoundIconButton
import com.dorvorio.onphone.ui.components.picker.DateTimePicker
import com.dorvorio.onphone.ui.compose.LocalExtendedColors
import com.dorvorio.onphone.ui.compose.LocalExtendedTypography
import com.dorvorio.onphone.utils.extensions.dayOfWeekName
import com.dorvorio.onphone.utils.extensions.formatTime
import com.dorvorio.onphone.utils.extensions.uiDateFormatter
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Outside taps and back presses reach hideSheet directly through onDismissRequest, while the
 * header's close button goes through sheetState.closeSheet on the given scope, which defaults to
 * one remembered by this composable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendToFutureBottomSheet(
    time: LocalDateTime? = null,
    onSend: (SendToFutureTime) -> Unit,
    hideSheet: () -> Unit,
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    scope: CoroutineScope = rememberCoroutineScope(),
) = AppModalBottomSheet(
    onDismissRequest = hideSheet,
    sheetState = sheetState,
    containerColor = MaterialTheme.colorScheme.surface,
    modifier = modifier,
) {
    SendToFutureSheetContent(
        time = time,
        onSend = onSend
    ) {
        // This trailing lambda fills the content's hideSheet parameter, so only the close button
        // in the header runs it.
        sheetState.closeSheet(scope = scope, hideSheet = hideSheet)
    }
}

@SuppressLint("NewApi")
@Composable
fun ColumnScope.SendToFutureSheetContent(
    time: LocalDateTime?,
    onSend: (SendToFutureTime) -> Unit,
    hideSheet: () -> Unit,
) {
    // The title takes weight 1f, so it fills the leftover width and keeps the close button pinned
    // at the end, and maxLines stops a long translation from wrapping.
    Row(
        modifier = Modifier
            .padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .padding(start = 16.dp, end = 12.dp)
                .size(32.dp),
            painter = painterResource(id = R.drawable.alarm_clock),
            contentDescription = null
        )

        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.send_to_future),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onPrimary,
            maxLines = 1,
        )

        RoundIconButton(
            modifier = Modifier.padding(end = 2.dp),
            iconRes = R.drawable.keyboard_down,
            contentDescriptionRes = R.string.close,
            size = 34.dp,
            iconSize = DpSize(13.dp, 13.dp),
            contentColor = MaterialTheme.colorScheme.onPrimary,
            containerColor = LocalExtendedColors.current.buttonBackground,
            onClick = hideSheet
        )
    }

    // rememberSaveable keeps the choice across configuration changes, and starting on CUSTOM means
    // the picker is visible when the sheet opens.
    var selectedOption by rememberSaveable { mutableStateOf(DialogueViewModelV2.SendToFutureTimeOption.CUSTOM) }
    TimeOptions(selectedOption) { selectedOption = it }


    // This is today's date, read again on each recomposition, and is used both by the picker and
    // by the button label to decide when to write "today".
    val date = LocalDate.now()

    // Truncating to minutes means that polling every 500 ms only changes the value once a minute,
    // because equal LocalDateTime values don't trigger recomposition. The loop is cancelled when
    // the content leaves composition.
    var nowTime by remember { mutableStateOf(LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)) }
    LaunchedEffect(key1 = Unit) {
        delay(500)
        while (true) {
            nowTime = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
            delay(500)
        }
    }
    // This is one minute after the current minute, for example 14:37:45 gives nowTime 14:37 and
    // minDate 14:38. It is recomputed only when nowTime changes.
    val minDate by remember { derivedStateOf { nowTime.plusMinutes(1) } }
    // This holds the picker's last reported value. It starts as the untruncated current time until
    // onChanged fires, and it is kept while a preset hides the picker.
    var curTime by remember { mutableStateOf(LocalDateTime.now()) }
    val context = LocalContext.current
    AnimatedVisibility(visible = selectedOption == DialogueViewModelV2.SendToFutureTimeOption.CUSTOM) {
        // The picker starts at the supplied time or, when none is given, at minDate. Today's date
        // is labelled with the "today" string and every other date with its weekday name.
        DateTimePicker(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp, top = 18.dp, bottom = 2.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.large)
                .background(LocalExtendedColors.current.card)
                .padding(vertical = 16.dp),
            minDate = minDate,
            nowDate = time ?: minDate,
            dateFormat = {
                if (it == date) context.getString(R.string.today)
                else it.dayOfWeekName()
            },
            onChanged = { curTime = it }
        )
    }

    // This re-derives whenever selectedOption or curTime changes. Presets become relative
    // AfterDuration values, and only CUSTOM carries an absolute time.
    val sendTime by remember {
        derivedStateOf {
            when (selectedOption) {
                DialogueViewModelV2.SendToFutureTimeOption.THIRTY_MIN -> SendToFutureTime.AfterDuration(
                    30.toDuration(DurationUnit.MINUTES)
                )
                DialogueViewModelV2.SendToFutureTimeOption.FIFTEEN_MIN -> SendToFutureTime.AfterDuration(
                    15.toDuration(DurationUnit.MINUTES)
                )
                DialogueViewModelV2.SendToFutureTimeOption.FIVE_MIN -> SendToFutureTime.AfterDuration(
                    5.toDuration(DurationUnit.MINUTES)
                )
                DialogueViewModelV2.SendToFutureTimeOption.CUSTOM -> SendToFutureTime.Custom(curTime)
                DialogueViewModelV2.SendToFutureTimeOption.ONE_HOUR -> SendToFutureTime.AfterDuration(
                    1.toDuration(DurationUnit.HOURS)
                )
                DialogueViewModelV2.SendToFutureTimeOption.TWO_HOUR -> SendToFutureTime.AfterDuration(
                    2.toDuration(DurationUnit.HOURS)
                )
            }
        }
    }
    val buttonText by remember {
        derivedStateOf {
            // Only the label is clamped, so it never shows a time before the current minute. For
            // example, a picker value of 14:30 with nowTime at 14:37 is labelled 14:37. Reading
            // nowTime also makes the label refresh each minute.
            val time = sendTime.toLocalDateTime.coerceAtLeast(minimumValue = nowTime)
            val dateString = time.toLocalDate().let {
                // The lowercased "today" fits inside the sentence built below, and other dates go
                // through uiDateFormatter.
                if (it == date) context.getString(R.string.today).lowercase()
                else uiDateFormatter.format(it)
            }
            val timeString = time.toLocalTime().formatTime()

            // The date and time strings fill the two arguments of schedule_message_for in that
            // order.
            context.getString(R.string.schedule_message_for, dateString, timeString)
        }
    }
    AppFilledButton(
        modifier = Modifier
            .padding(start = 32.dp, end = 32.dp, top = 18.dp, bottom = 20.dp),
        text = buttonText,
    ) {
        // The unclamped sendTime is passed on, and the sheet is not hidden here, so the caller
        // decides what happens after sending.
        onSend.invoke(sendTime)
    }
}


/**
 * This is a stateless chip row that draws one chip per SendToFutureTimeOption and highlights the
 * one equal to option. Taps are reported through onSelect, and the caller owns the state.
 */
@Composable
fun TimeOptions(
    option: DialogueViewModelV2.SendToFutureTimeOption,
    onSelect: (DialogueViewModelV2.SendToFutureTimeOption) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp, top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The entries are read once and shown in their declaration order, and SpaceBetween spreads
        // them across the full width.
        val options = remember { DialogueViewModelV2.SendToFutureTimeOption.entries }
        val shape = RoundedCornerShape(11.dp)
        options.forEach {
            val selected = it == option
            val background = if (selected) MaterialTheme.colorScheme.outlineVariant else Color.Transparent
            // This when must cover every enum entry, so adding an option needs a label here and a
            // branch in sendTime.
            val text = when (it) {
                DialogueViewModelV2.SendToFutureTimeOption.FIVE_MIN -> R.string.five_mins
                DialogueViewModelV2.SendToFutureTimeOption.FIFTEEN_MIN -> R.string.fifteen_mins
                DialogueViewModelV2.SendToFutureTimeOption.THIRTY_MIN -> R.string.thirty_mins
                DialogueViewModelV2.SendToFutureTimeOption.ONE_HOUR -> R.string.one_hour
                DialogueViewModelV2.SendToFutureTimeOption.TWO_HOUR -> R.string.two_hours
                DialogueViewModelV2.SendToFutureTimeOption.CUSTOM -> R.string.custom
            }
            val textColor = if (selected) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onPrimary
            // The clip comes before background and clickable so that the highlight and the ripple
            // follow the rounded shape. The padding comes after clickable, so the touch area
            // includes it.
            Box(
                modifier = Modifier
                    .height(22.dp)
                    .clip(shape)
                    .background(background)
                    .clickable { onSelect(it) }
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = text),
                    style = LocalExtendedTypography.current.labelStyle,
                    color = textColor,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
