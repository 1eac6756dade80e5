/*
 * Builds a Compose congratulation panel whose texts, colors and actions switch on isPositive. The
 * constructor fixes the flag, the coin count, the progress fraction and two callbacks, and
 * invoke() draws from them with no state of its own. The layout runs top to bottom: a title row, a
 * message with the count filled in, a bordered card with the coin count and a progress bar, a
 * caption, then the main button. The button returns isPositive through onResult. Only in the
 * negative case does a link under the button call onDismiss.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * progress is read as a fraction of the bar's width and is clamped to 0..1 only when drawn, so
 * callers may pass any Float. onResult is private and is reached only through the button.
 * onDismiss is used only when isPositive is false.
 */
class CongratsDialogContent(val isPositive :Boolean, val count: Int, private val onResult: (Boolean) -> Unit, val onDismiss: () -> Unit, val progress : Float){

    /**
     * Because invoke is an operator, a caller can write content() inside another composable. It
     * reads resources through stringResource and colorResource, so it must run during composition.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 30.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The emoji and the bold title share one row, centered on each other vertically
                // and packed to the start.
                Text(text = "🎉", fontSize = 32.sp)
                Text(text = stringResource(id = R.string.congrats_title),
                    modifier = Modifier.padding(start = 8.dp),
                    color = colorResource(R.color.black),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = typography.bodyMedium)
            }

            Spacer(modifier = Modifier.height(14.dp))

            // count goes in as a format argument to whichever string isPositive picks. It shows
            // only where that string resource holds a placeholder for it.
            Text(
                text = stringResource(
                    id = if(isPositive) R.string.congrats_thankyou else R.string.congrats_next_time,
                    count.toString()),
                color = AppColors.secondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                style = typography.bodyLarge
            )

            Spacer(modifier = Modifier.height(17.dp))

            Text(
                text = stringResource(id = R.string.congrats_current_level),
                color = AppColors.secondary,
                fontSize = 14.sp,
                style = typography.titleLarge
            )

            Spacer(modifier = Modifier.height(16.dp))

            // IntrinsicSize.Min makes the card only as wide as its content needs, mainly the coin
            // row. The fillMaxWidth progress track inside therefore matches that row and not the
            // whole dialog. Clipping comes before the border, so both use the same 14dp rounded
            // shape.
            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .width(IntrinsicSize.Min)
                    .clip(RoundedCornerShape(14.dp))
                    .border(BorderStroke(1.dp, congratsBorderColor), RoundedCornerShape(14.dp))
            ) {
                Spacer(modifier = Modifier.height(9.dp))

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_coin),
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        tint = Color.Unspecified
                    )

                    Spacer(modifier = Modifier.width(5.dp))

                    Text(
                        text = count.toString(),
                        color = colorResource(R.color.black),
                        fontSize = 23.sp,
                        style = typography.bodyMedium
                    )

                    Spacer(modifier = Modifier.width(6.dp))

                    // align(Alignment.Bottom) overrides the row's centered alignment for this
                    // label only. It sets the 18sp word on the bottom edge beside the 23sp number.
                    Text(
                        text = stringResource(id = R.string.coins),
                        modifier = Modifier.align(Alignment.Bottom),
                        color = AppColors.accent,
                        fontSize = 18.sp,
                        style = typography.headlineSmall
                    )
                }

                Spacer(modifier = Modifier.height(7.dp))

                // The track fills the card's width at 4dp high. Its color and the fill's color
                // both switch on isPositive, so the two variants look different even at the same
                // progress.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            color = colorResource(if (isPositive) R.color.medium_progress_track else R.color.medium_progress_track_negative)
                        )
                ) {
                    // Here progress is clamped before it sets the fill's width. For example, 0.35
                    // fills 35% of the track, 1.4 becomes 1 and fills it all, and -0.2 becomes 0
                    // and shows no fill. fillMaxHeight takes the track's 4dp.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress.coerceIn(0f, 1f))
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(6.dp))
                            .background(colorResource(if (isPositive) R.color.medium_progress else R.color.medium_progress_negative))
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(id = R.string.congrats_progress_next_level),
                color = AppColors.secondary,
                fontSize = 13.sp,
                style = typography.bodyLarge
            )

            Spacer(modifier = Modifier.height(21.dp))

            // The click passes isPositive back instead of calling two separate callbacks. The
            // caller tells "go to menu" from "try again" by that Boolean alone.
            Button(
                onClick = { onResult(isPositive) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.purple_500),
                    contentColor = Color.White,
                )
            ) {
                Text(
                    text = stringResource(id = if (isPositive) R.string.congrats_go_to_menu else R.string.congrats_try_again),
                    fontSize = 16.sp,
                    style = typography.bodyMedium
                )
                // Button content is laid out in a row, so the spacer and coin icon sit to the
                // right of the label. Only the "try again" variant shows the coin.
                if (!isPositive) {
                    Spacer(modifier = Modifier.width(7.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_coin),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified
                    )
                }
            }

            // Only the negative variant gets a second way out. This clickable text calls
            // onDismiss, not onResult, so the caller can tell it apart from the button.
            if (!isPositive) {
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = stringResource(id = R.string.congrats_back_to_home),
                    modifier = Modifier.clickable { onDismiss() },
                    color = colorResource(R.color.linkColor),
                    fontSize = 14.sp,
                    style = typography.headlineSmall
                )
            }

        }
    }
}
