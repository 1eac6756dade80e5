/*
 * Draws a settings page for one user phone number with Jetpack Compose and turns every tap into a
 * view-model Event. SelectNumberSettingsScreen collects the view model's UiState and hands it,
 * with the view model's onUiEvent, to the stateless SelectNumberSettings. That function stacks an
 * account section and, depending on the number's capabilities, calling and texting sections. All
 * taps go back through that one callback, and no screen data is kept locally. The option rows
 * share OptionBlock and OptionButton, which pick a label and colour from OptionData by an active
 * flag.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.view.FlagImage
import com.dorvorio.onphone.utils.extensions.formatRelativeTime
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2.Event
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Links the view model to the stateless layout. The state is read through a delegated property, so
 * each new uiState emission recomposes the screen.
 */
@Composable
fun SelectNumberSettingsScreen(viewModel: MyNumberSettingsViewModelV2) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // updates are gathered while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The bound method reference gives the layout only a plain callback, so SelectNumberSettings
    // can be rendered with any UiState, such as one built from sampleUserNumberResponse.
    SelectNumberSettings(state, viewModel::onUiEvent)
}

/**
 * Lays out the top bar, a full-width divider, the account section and the optional sections from
 * top to bottom. The only input is the state snapshot, and the only output is Event values passed
 * to onUiEvent.
 */
@Composable
fun SelectNumberSettings(
    state: MyNumberSettingsViewModelV2.UiState,
    onUiEvent: (Event) -> Unit
) = OnPhoneTheme(false, false) {
    // windowInsetsPadding with systemBars keeps the content clear of the status and navigation
    // bars.
    Box(modifier = Modifier
        .fillMaxHeight()
        .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart,
        content = {
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    TopBar(onBack = remember(onUiEvent) { { onUiEvent(Event.Close) } })
                    Divider(isIndented = false)
                    Spacer(modifier = Modifier.height(14.dp))
                    val response = state.userNumber
                    MyAccountBlock(response, onAction = onUiEvent)
                    if (response.capabilities.canVoice == true) {
                        // canVoice is a nullable Boolean compared with == true, so a null
                        // capability hides the calling section just as false does. Each optional
                        // section gets 18dp of space, a rounded bar, then 18dp more.
                        DividerSpace()
                        RoundedDivider()
                        DividerSpace()
                        CallingBlock(response, onUiEvent)
                    }
                    if (response.capabilities.canSms == true) {
                        // This check is separate from the voice check, so zero, one or both
                        // optional sections can appear. The texting section always comes after the
                        // calling section.
                        DividerSpace()
                        RoundedDivider()
                        DividerSpace()
                        TextingBlock(response, onUiEvent)
                    }
                })
        })
}

/**
 * The bar has a fixed height of 68dp, and its row is pushed down 18.5dp inside it. The back button
 * sends whatever onBack does, which SelectNumberSettings sets to Event.Close.
 */
@Composable
fun TopBar(onBack: () -> Unit) {
    val titleText = stringResource(R.string.settings)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(68.dp)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart,
        content = {
            Row(
                modifier = Modifier.padding(top = 18.5.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The modifier order matters. The background is drawn at the full 32dp size before
                // padding(8.dp) shrinks the content, so the icon gets 32 - 2×8 = 16dp. The 16dp
                // corner radius is half of 32dp, which makes the button a circle.
                IconButton(
                    onClick = onBack,
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_back),
                            contentDescription = "Back"
                        )
                    },
                    modifier = Modifier
                        .size(32.dp)
                        .background(
                            color = colorResource(R.color.gunmetal_12),
                            RoundedCornerShape(16.dp)
                        )
                        .padding(8.dp)
                )
                Spacer(Modifier.width(24.dp))
                Text(
                    text = titleText,
                    style = typography.titleLarge,
                    color = colorResource(R.color.black),
                    fontSize = 20.sp
                )
            }
        }
    )
}

@Composable
fun Divider(isIndented: Boolean = true) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .offset(if (isIndented) 46.dp else 0.dp)
            .background(colorResource(R.color.black_5))
    )
}

/**
 * clip comes before background, so the fill follows the rounded shape. With the defaults the bar
 * is 12dp tall with 8dp corners, shifted 12dp right by offset.
 */
@Composable
fun RoundedDivider(height: Dp = 12.dp, cornerRadius: Dp = 8.dp) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .offset(12.dp)
            .height(height)
            .clip(RoundedCornerShape(cornerRadius))
            .background(colorResource(R.color.black_5))
    )
}

/**
 * Draws the indented divider used between rows inside a section. The gap is 18 + 1 + 18 = 37dp
 * from one row to the next.
 */
@Composable
fun DividerWithSpace() {
    DividerSpace()
    Divider()
    DividerSpace()
}

@Composable
fun DividerSpace() {
    Spacer(modifier = Modifier.height(18.dp))
}

/**
 * Turns a string resource into an uppercase section heading in 11.5sp.
 */
@Composable
fun BlockName(@StringRes titleRes: Int) {
    // Kotlin's uppercase() uses the invariant locale, so the result does not depend on the device
    // language.
    val title = stringResource(titleRes).uppercase()
    val color = colorResource(R.color.black_68)
    Text(
        text = title,
        style = typography.titleMedium,
        color = color,
        fontSize = 11.5.sp
    )
}

/**
 * Builds the account section: the number row, then the expiry row, then the auto-renewal option,
 * with indented dividers between them. Tapping the number or nickname area sends EditNumber, the
 * share button sends ShareNumber, the expiry row sends ExpiresIn, and the auto-renewal row sends
 * AutoRenewal.
 */
@Composable
fun MyAccountBlock(response: UserNumberResponse, onAction: (Event) -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            BlockName(R.string.my_account)
            Spacer(modifier = Modifier.height(16.dp))
            NumberBlock(
                phone = response.number,
                countryCode = response.countryCode,
                nickname = response.name,
                onNicknameClick = { onAction(Event.EditNumber) },
                onNumberClick = { onAction(Event.ShareNumber) }
            )
            DividerWithSpace()
            ExpiresInBlock(response) { onAction(Event.ExpiresIn) }
            DividerWithSpace()
            OptionBlock(response.isAutoRenewalEnabled, OptionData.AutoRenewal, null) {
                // The null secondary text means the active label comes from
                // OptionData.AutoRenewal.
                onAction(Event.AutoRenewal)
            }
        }
    )
}

/**
 * Shows the expiry row. When isExpired is true, the title switches to number_expired and turns
 * copper orange. The whole row and its trailing button call the same onClick.
 */
@Composable
fun ExpiresInBlock(response: UserNumberResponse, onClick: () -> Unit) {
    val color =
        if (response.isExpired) colorResource(R.color.copper_orange) else colorResource(R.color.black)
    val text = if (response.isExpired) stringResource(R.string.number_expired)
    else stringResource(R.string.expires_in)
    // The interaction source is remembered so the same instance survives recomposition. Because
    // indication is null, taps on the row show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            Image(
                painter = painterResource(R.drawable.ic_option_active),
                contentDescription = "Active icon",
                modifier = Modifier.size(26.dp)
            )
            Spacer(modifier = Modifier.width(18.dp))
            Text(
                text = text,
                style = typography.titleMedium,
                color = color,
                fontSize = 17.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            ExpiresInButton(response, onClick)
        })
}

/**
 * Shows the trailing expiry label with an arrow tinted the same colour.
 */
@Composable
fun ExpiresInButton(response: UserNumberResponse, onClick: () -> Unit) {
    val isExpired = response.isExpired
    val color = if (isExpired) colorResource(R.color.copper_orange)
    else colorResource(R.color.cadet_blue_crayola)
    // When the number is not expired, the label is a relative time from the moment of composition.
    // Date() is read only when this recomposes, so the countdown does not update on its own.
    val text = if (isExpired) stringResource(R.string.expired)
    else {
        val days = stringResource(R.string.days_short).lowercase()
        val hours = stringResource(R.string.hours_short).lowercase()
        val minutes = stringResource(R.string.minutes_short).lowercase()
        // If expiresAt is null, the text is empty and only the arrow shows.
        response.expiresAt?.formatRelativeTime(Date(), days, hours, minutes) ?: ""
    }
    // This clickable keeps the default indication, unlike the enclosing row. Taps on the button
    // are consumed here and still reach the same onClick.
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        content = {
            Text(
                text = text,
                style = typography.titleLarge,
                color = color,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(6.dp))
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "Перейти",
                modifier = Modifier.size(16.dp),
                tint = color
            )
        })
}

/**
 * The texting section has a single option. It counts as enabled exactly when
 * messagesAutoReplyTextId is non-null, whatever that id's value is.
 */
@Composable
fun TextingBlock(response: UserNumberResponse, onAction: (Event) -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            BlockName(R.string.texting)
            Spacer(modifier = Modifier.height(16.dp))
            val isTextingEnabled = response.messagesAutoReplyTextId != null
            OptionBlock(isTextingEnabled, OptionData.Texting, null) {
                onAction(Event.AutoReplyToText)
            }
        })
}

/**
 * Shows four calling options in a fixed order, each sending its own Event. Forwarding passes
 * forwardingNumber as the active label only when forwarding is enabled. If it is enabled but
 * forwardingNumber is null, OptionBlock falls back to the OptionData active text. Auto reply is
 * active exactly when callsAutoReplyTextId is non-null.
 */
@Composable
fun CallingBlock(response: UserNumberResponse, onAction: (Event) -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            BlockName(R.string.calling)
            Spacer(modifier = Modifier.height(16.dp))
            OptionBlock(response.isVoiceMailEnabled, OptionData.VoiceMail, null) {
                onAction(Event.Voicemail)
            }
            DividerWithSpace()
            OptionBlock(response.isRecordingEnabled, OptionData.Recording, null) {
                onAction(Event.CallRecord)
            }
            DividerWithSpace()
            OptionBlock(
                response.isForwardingEnabled,
                OptionData.Forwarding,
                if (response.isForwardingEnabled) response.forwardingNumber else null
            ) { onAction(Event.CallForwarding) }
            DividerWithSpace()
            OptionBlock(response.callsAutoReplyTextId != null, OptionData.AutoReply, null) {
                onAction(Event.AutoReplyToCalls)
            }
        })
}

/**
 * Shows one option row: icon, title, then a trailing status label. When secondaryText is given, it
 * replaces only the active label; the inactive label always comes from option.notActiveText. For
 * example, forwarding enabled with a number shows that number in activeColor, while forwarding
 * disabled shows notActiveText in notActiveColor.
 */
@Composable
fun OptionBlock(
    isActive: Boolean,
    option: OptionData,
    secondaryText: String? = null,
    extraText: String? = null,
    onClick: () -> Unit
) {
    // The interaction source is remembered across recompositions, and with indication set to null
    // the whole row takes taps without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            Image(
                painter = painterResource(option.icon),
                contentDescription = "Option Block",
                modifier = Modifier.size(26.dp)
            )
            Spacer(modifier = Modifier.width(18.dp))
            Text(
                text = stringResource(option.title),
                style = typography.titleMedium,
                color = colorResource(R.color.black),
                fontSize = 17.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            OptionButton(
                isActive,
                secondaryText ?: stringResource(option.activeText),
                stringResource(option.notActiveText),
                option.activeColor,
                option.notActiveColor
            )
        })
}

/**
 * Has no click handler of its own, so taps on it are handled by the enclosing OptionBlock row.
 * isActive chooses both the text and the colour resource, so they always change together.
 */
@Composable
fun OptionButton(
    isActive: Boolean,
    updatedOption: String,
    notActive: String,
    @ColorRes activeColor: Int,
    @ColorRes notActiveColor: Int
) {
    // Only the chosen colour resource is read, because each colorResource call sits in its own
    // branch.
    val color = if (isActive) colorResource(activeColor) else colorResource(notActiveColor)
    val text = if (isActive) updatedOption else notActive
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        content = {
            Text(
                text = text,
                style = typography.titleLarge,
                color = color,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(6.dp))
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "Select option",
                modifier = Modifier.size(16.dp),
                tint = color
            )
        })
}

/**
 * Shows the country flag, then the number or the nickname, then a share button. A tap anywhere on
 * the row except the share button calls onNicknameClick. The nested clickable on UploadButton
 * consumes its own taps and calls onNumberClick.
 */
@Composable
fun NumberBlock(
    phone: String,
    countryCode: String,
    nickname: String?,
    onNicknameClick: () -> Unit,
    onNumberClick: () -> Unit
) {
    // A new PhoneNumberHelper is built on each recomposition of the row content. A flag id of 0 is
    // never a valid resource id, so it falls back to placeholder_flag.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onNicknameClick
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            val context = LocalContext.current
            val phoneHelper = PhoneNumberHelper(context.applicationContext)
            FlagImage(phoneHelper.getFlagResourceId(countryCode).takeIf { it != 0 } ?: R.drawable.placeholder_flag)
            Spacer(modifier = Modifier.width(18.dp))
            if (nickname == null) {
                // Without a nickname, the number is shown at 17sp with a pencil icon right after
                // it.
                Text(
                    text = phone,
                    style = typography.titleLarge,
                    color = colorResource(R.color.black),
                    fontSize = 17.sp
                )
                Spacer(modifier = Modifier.width(6.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_pencil),
                    contentDescription = "Pencil",
                    modifier = Modifier.size(14.dp),
                    tint = colorResource(R.color.black)
                )
            } else {
                // With a nickname, the nickname and pencil sit on the first line and the number
                // sits below it at a smaller 13sp.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                            content = {
                                Text(
                                    text = nickname,
                                    style = typography.titleLarge,
                                    color = colorResource(R.color.black),
                                    fontSize = 17.sp
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Icon(
                                    painter = painterResource(R.drawable.ic_pencil),
                                    contentDescription = "Pencil",
                                    modifier = Modifier.size(14.dp),
                                    tint = colorResource(R.color.black)
                                )
                            })
                        Text(
                            text = phone,
                            style = typography.titleLarge,
                            color = colorResource(R.color.black),
                            fontSize = 13.sp
                        )
                    })
            }
            Spacer(modifier = Modifier.weight(1f))
            UploadButton(onClick = onNumberClick)
        })
}

/**
 * Draws a 52×32dp pill whose 16dp radius is half its height, so both ends are fully round. clip
 * comes before background and clickable, so both the fill and the ripple follow that shape.
 */
@Composable
fun UploadButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .width(52.dp)
            .height(32.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.gunmetal_12))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = "Upload",
            modifier = Modifier.size(15.dp),
            tint = Color.Black
        )
    }
}

/**
 * Builds a fixed response with positional arguments, so its values depend on the constructor's
 * parameter order. Both capabilities are true, so every section of the screen renders, and the
 * expiry is three days from the time of the call.
 */
fun sampleUserNumberResponse(): UserNumberResponse {
    val number = "9999999999"
    val userNumber = UserNumberResponse(
        "",
        "TWOLIO",
        number,
        NumberType.MOBILE,
        false,
        "us",
        null,
        null,
        UserNumberResponse.CapabilitiesResponse(true, true),
        Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3)),
        false,
        Date(),
        "Name",
        false,
        false,
        false,
        false,
        null,
        null,
        null,
        null,
        false,
        emptyList(),
        true,
        null,
        999,
        "8883888",
        false
    )
    // Each call builds a new instance, and its expiry is based on the current clock at that
    // moment.
    return userNumber
}

/**
 * The placeholder the settings view model starts from until the number is read: no id, no
 * capabilities, nothing enabled.
 */
fun emptyUserNumber(): UserNumberResponse = UserNumberResponse(
    id = "",
    provider = "",
    number = "",
    numberType = NumberType.MOBILE,
    isExpired = false,
    countryCode = "",
    token = null,
    addressId = null,
    capabilities = UserNumberResponse.CapabilitiesResponse(canVoice = false, canSms = false),
    expiresAt = null,
    isSubscriptional = false,
    purchasedAt = Date(0),
    name = null,
    canPurchase = false,
    isRecordingEnabled = false,
    isAutoRenewalEnabled = false,
    isVoiceMailEnabled = false,
    isBusinessHoursEnabled = false,
    businessHours = null,
    isForwardingEnabled = false,
    callsAutoReplyTextId = null,
    messagesAutoReplyTextId = null,
    forwardingNumber = null,
)
