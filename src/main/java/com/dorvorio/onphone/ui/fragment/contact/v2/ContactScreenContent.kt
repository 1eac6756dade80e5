/*
 * Renders a contact detail screen from display data and callbacks that the class captures at
 * construction; calling the instance as a composable draws it. A vertically scrolling column holds
 * a 440dp header, then a white rounded card of contact rows, then a spacer for the navigation bar.
 * The header holds the photo area, a bottom shadow, the name and three action buttons. A top
 * gradient, the back button and an optional edit pill sit over the scrolling column in the
 * enclosing Box, so they stay fixed while it scrolls. The only state kept here is showSheet: the
 * edit pill sets it and the bottom sheet's dismiss clears it.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * Every input is a private val, so showing different data needs a new instance. onSheetFirstAction
 * reaches the sheet as its add action and onSheetSecondAction as its delete action.
 */
class ContactScreenContent(
    private val isFavorite: Boolean,
    private val contactName: String,
    private val showMenu: Boolean,
    private val photoUri: Uri?,
    private val items: List<ContactItem>,
    private val onBack: () -> Unit,
    private val onSheetFirstAction: () -> Unit,
    private val onCallClick: () -> Unit,
    private val onMessageClick: () -> Unit,
    private val onVideoClick: () -> Unit,
    private val onSheetSecondAction: () -> Unit,
    private val onEditField: (titlePref: String, currentValue: String) -> Unit,
) {

    /**
     * As an operator, invoke lets a caller render the screen with instance() inside a composable
     * scope.
     */
    @Composable
    operator fun invoke() {

        // Held with remember rather than rememberSaveable, so the flag lasts through recomposition
        // but resets when this composition is recreated, for example after a configuration change.
        var showSheet by remember { mutableStateOf(false) }

        // The Scaffold's content padding is ignored. Insets are handled by statusBarsPadding on
        // the Box below and by the navigation-bar spacer at the end of the column.
        Scaffold() { _ ->
            Box(
                modifier = Modifier
                    .statusBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {

                // This is the first child of the Box, so the gradient, back button and edit pill
                // declared after it draw on top and do not scroll with it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.overlay)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The same height sizes the header Box and is passed into ContactHeader.
                    val headerTopHeight = 440.dp
                    // Only the bottom corners are rounded, and the clip also cuts off the shadow
                    // overlay and the name column inside this Box.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(headerTopHeight)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 30.dp,
                                    bottomStart = 30.dp
                                )
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {

                        // Both sizes are only passed through to ContactHeader here.
                        val circleSize: Dp = 144.dp
                        val borderWidth: Dp = 5.dp

                        // ContactHeader is declared first, so the shadow and the text column below
                        // paint over it.
                        ContactHeader(headerTopHeight, circleSize, borderWidth, isFavorite, photoUri)

                        // Bottom shadow overlay
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp)
                                .align(Alignment.BottomCenter)
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color.Black.copy(alpha = 0.4f),
                                            Color.Transparent
                                        ),
                                        startY = Float.POSITIVE_INFINITY,
                                        endY = 0f
                                    )
                                )
                        )

                        // The 150dp box before this column sets startY to infinity and endY to 0.
                        // That puts the 0.4-alpha black at its bottom, fading to transparent
                        // upward, so the white name and buttons sit on the darkest part. The
                        // column is anchored to the header's bottom-left with 16dp padding.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomStart)
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Long names wrap to at most two lines and then end with an ellipsis.
                            // The explicit 29.sp overrides the size from bodyMedium.
                            Text(
                                text = contactName,
                                color = Color.White,
                                fontSize = 29.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = typography.bodyMedium
                            )

                            Spacer(Modifier.fillMaxWidth().height(12.dp))
                            // Each button has weight(1f), so the three share what is left after
                            // two 7dp gaps. For a 328dp-wide row, each gets (328 − 14) / 3 ≈
                            // 104.7dp.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(7.dp),
                                verticalAlignment = Alignment.Top
                            ) {

                                // Each remembered interaction source keeps one instance across
                                // recompositions. With indication set to null, a press shows no
                                // visual feedback.
                                val callInteraction = remember { MutableInteractionSource() }
                                ActionButton(
                                    icon = painterResource(R.drawable.ic_phone),
                                    text = stringResource(R.string.v2_contact_call_action),
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(
                                            interactionSource = callInteraction,
                                            indication = null, // disable ripple
                                            onClick = onCallClick
                                        )
                                )

                                val messageInteraction = remember { MutableInteractionSource() }
                                ActionButton(
                                    icon = painterResource(R.drawable.ic_message),
                                    text = stringResource(R.string.v2_contact_message),
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(
                                            interactionSource = messageInteraction,
                                            indication = null, // disable ripple
                                            onClick = onMessageClick
                                        )
                                )

                                val videoInteraction = remember { MutableInteractionSource() }
                                // When isFavorite is true, only the icon and label change, to the
                                // bold video icon and the favorite text. The click still goes to
                                // onVideoClick either way.
                                ActionButton(
                                    icon = painterResource(
                                        if (isFavorite)
                                            R.drawable.ic_video_bold
                                        else
                                            R.drawable.ic_video
                                    ),
                                    text = if (isFavorite)
                                        stringResource(R.string.v2_image_favorite)
                                    else {
                                        stringResource(R.string.v2_contact_video_call)
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(
                                            interactionSource = videoInteraction,
                                            indication = null, // disable ripple
                                            onClick = onVideoClick
                                        )
                                )
                            }

                        }


                    }

                    // This sets a fixed 16dp gap between the header and the card of rows.
                    Spacer(modifier = Modifier.height(16.dp))

                    // Modifier order matters here. The first padding is an outer 12dp margin, then
                    // the clip and white background, then the second padding insets the rows 16dp
                    // inside the white area.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .clip(RoundedCornerShape(19.dp))
                            .background(Color.White)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // A divider goes before every row except the first, so n items give n − 1
                        // dividers. An empty list leaves the card with no rows and no height.
                        items.forEachIndexed { index, item ->
                            if (index > 0) {
                                HorizontalDivider(
                                    color = AppColors.divider
                                )
                            }
                            // The item's title goes in as number and its value as type. An empty
                            // value shows the add-number string instead. onEditField is passed
                            // through unchanged, so the arguments it receives are whatever
                            // PhoneItem supplies.
                            PhoneItem(
                                number = item.title,
                                type = item.value.ifEmpty { stringResource(R.string.v2_contact_add_number) },
                                typeStatus = item.type,
                                badge = item.badge,
                                isPrimary = item.isPrimary,
                                onEditClick = onEditField
                            )
                        }
                    }

                    // The last element's height is the navigation-bar inset plus 10dp, so the
                    // final row can scroll clear of that bar. A 48dp inset gives 58dp.
                    Spacer(
                        modifier = Modifier.height(
                            WindowInsets.navigationBars.asPaddingValues()
                                .calculateBottomPadding()
                                    + 10.dp
                        )
                    )
                }

                // This uses verticalGradient's default range, from top to bottom, so the 0.4-alpha
                // black sits at the top edge and fades downward. It is outside the scrolling
                // column, so it stays pinned behind the back button and edit pill while the
                // content moves.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .align(Alignment.TopCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 0.4f),
                                    Color.Transparent
                                )
                            )
                        )
                )

                // Back Button
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .size(34.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.4f))
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center
                ) {
                    // The arrow is tinted white and sits centered in the 34dp translucent circle.
                    // The whole circle takes the click to onBack.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(18.dp),
                        tint = Color.White
                    )
                }

                // When showMenu is false, the edit pill is not composed, so nothing in this class
                // can open the sheet.
                if (showMenu) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(16.dp)
                            .height(34.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.4f))
                            .clickable(onClick = { showSheet = true })
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The 14.sp size overrides the one from titleLarge. The padding after the
                        // clickable in the modifier chain sits inside the tappable pill.
                        Text(
                            text = stringResource(R.string.v2_edit),
                            color = Color.White,
                            fontSize = 14.sp,
                            style = typography.titleLarge
                        )
                    }
                }

                // The sheet is only in the composition while showSheet is true. Only onDismiss
                // clears the flag; the two action callbacks are handed over unchanged.
                if (showSheet) {
                    EditContactBottomSheet(
                        onDismiss = { showSheet = false },
                        onAddClick = onSheetFirstAction,
                        onDeleteClick = onSheetSecondAction
                    )
                }
            }
        }
    }
}
