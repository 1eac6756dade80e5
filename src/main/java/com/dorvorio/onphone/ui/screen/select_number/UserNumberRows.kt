package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.SelectNumberItem
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction
import com.dorvorio.onphone.ui.view.FlagImage
import kotlin.jvm.internal.Ref

// The rows of the line picker V2: a number (flag, status chip, number with its settings icon,
// name, features, usage) or a purchase request (flag, number, status chip).

/** The line that frames the selected number. */
@Composable
fun ActiveLine(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(2.dp).background(colorResource(R.color.vivid_blue)))
}

/** The number's state; a tap hands the number's id on (extending an expired number). */
@Composable
fun NumberStatus(modifier: Modifier, model: SelectNumberItem.SelectNumberItemModel, onSelect: (String) -> Unit) {
    val color = colorResource(if (model.isExpired) R.color.copper_orange else R.color.vivid_blue)
    val tint = Ref.LongRef().apply { element = color.value.toLong() }
    Row(
        modifier = modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
            .clickable(onClick = NumberStatusOnClick(onSelect, model))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NumberStatusContent(stringResource(if (model.isExpired) R.string.expired else R.string.active), tint)(this)
    }
}

/** The number, with the settings icon; a tap hands the number's id on. */
@Composable
fun NumberRaw(model: SelectNumberItem.SelectNumberItemModel, number: String, onNumberClick: (String) -> Unit) {
    Row(
        modifier = Modifier.clickable(onClick = NumberRawOnClick(onNumberClick, model)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(number, style = typography.titleLarge, fontSize = 17.sp, color = Color.Black)
        Spacer(Modifier.width(6.dp))
        NumberRawIcon(colorResource(R.color.cadet_blue_crayola).value.toLong())()
    }
}

@Composable
fun NumberName(name: String) {
    Text(name, style = typography.titleMedium, fontSize = 13.sp, color = colorResource(R.color.black_68))
}

/** The settings that are on for the number. */
@Composable
fun NumberFeatures(model: SelectNumberItem.SelectNumberItemModel) {
    val features = listOfNotNull(
        R.string.call_recording.takeIf { model.isRecordingEnabled },
        R.string.recents_filter_voicemail.takeIf { model.isVoiceMailEnabled },
        R.string.call_forwarding.takeIf { model.isCallForwarding },
        R.string.auto_reply_to_calls.takeIf { model.isAutoReplyToCallsEnabled },
        R.string.auto_reply_to_texts.takeIf { model.isAutoReplyToTextsEnabled },
    )
    if (features.isNotEmpty()) {
        UsageTypeText(features.map { stringResource(it) }.joinToString(" · "))
    }
}

/** What the number can be used for: calls, texts or both. */
@Composable
fun NumberUsageType(model: SelectNumberItem.SelectNumberItemModel) {
    UsageTypeText(listOfNotNull("Calls".takeIf { model.canVoice }, "SMS".takeIf { model.canSms }).joinToString(" · "))
}

@Composable
fun UsageTypeText(text: String) {
    Text(text, fontSize = 11.sp, color = colorResource(R.color.cadet_blue_crayola))
}

/** A purchase request's state: failed requests are flagged. */
@Composable
fun RequestStatus(modifier: Modifier, onClick: () -> Unit, item: SelectNumberItem.UserNumberRequestItem) {
    val failed = item.state < 0
    val text = Ref.ObjectRef<String>().apply { element = if (failed) "Failed" else "In review" }
    val flag = Ref.BooleanRef().apply { element = failed }
    Row(
        modifier = modifier
            .background(colorResource(R.color.cadet_blue_crayola).copy(alpha = 0.2f), RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RequestStatusContent(text, flag, painterResource(R.drawable.baseline_playlist_add_check_24), Color.Black)(this)
    }
}

/** One number: a tap selects it, the status and number hand its id on. */
@Composable
fun UserNumberItem(
    modifier: Modifier,
    paddingHorizontal: Float,
    paddingVertical: Float,
    model: SelectNumberItem.SelectNumberItemModel,
    onSelect: (String) -> Unit,
    onNumberClick: (String) -> Unit,
    onAction: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { UserNumberItemOnClick(onSelect, model)() }
            .padding(horizontal = paddingHorizontal.dp, vertical = paddingVertical.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FlagImage(model.flagRes)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            UserNumberItemContent(model, modifier, onAction, onNumberClick)(this)
        }
    }
}

/**
 * A row of the list. A number: a tap selects it ([onNameClick]), its number opens its settings
 * ([onNumberClick]) and its status chip extends it ([onProviderClick]); each gets the number's id.
 * A request: a tap on it goes to [onItemAction].
 */
@Composable
fun UserNumberRow(
    modifier: Modifier,
    item: SelectNumberItem,
    selected: Boolean,
    highlighted: Boolean,
    onItemAction: (UserNumberAction) -> Unit,
    onNumberClick: (String) -> Unit,
    onNameClick: (String) -> Unit,
    onProviderClick: (String) -> Unit,
) {
    when (item) {
        is SelectNumberItem.SelectNumberItemModel -> UserNumberItem(
            modifier = if (highlighted) modifier.background(colorResource(R.color.vivid_blue).copy(alpha = 0.06f)) else modifier,
            paddingHorizontal = 12f,
            paddingVertical = if (selected) 4f else 8f,
            model = item,
            onSelect = onNameClick,
            onNumberClick = onNumberClick,
            onAction = onProviderClick,
        )
        is SelectNumberItem.UserNumberRequestItem -> Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val click = if (item.authItem) UserNumberAction.AuthItem else UserNumberAction.EditNumber(item.number)
            FlagImage(item.flagRes)
            Spacer(Modifier.width(12.dp))
            Text(
                item.number,
                modifier = Modifier.weight(1f).clickable { onItemAction(click) },
                style = typography.titleLarge,
                fontSize = 17.sp,
                color = colorResource(R.color.black_68),
            )
            RequestStatus(Modifier, { onItemAction(click) }, item)
        }
    }
}
