/*
 * Shows a centred card congratulating the user on a successful subscription, with one OK button
 * that reports the tap to the caller. The composable keeps no state of its own. Its text comes
 * from string resources and its colours come from resources and fixed values, so the caller only
 * decides what OK does. It is meant to be hosted inside a dialog that supplies the theme.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * Stateless content for the subscription congrats dialog: onOkClicked is called on every button
 * tap, and closing the dialog is left entirely to the caller.
 */
@Composable
fun SubscriptionCongratsDialog(onOkClicked: () -> Unit) {
    // Fills the whole host area so the card can be centred both ways, whatever size the window is.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The card takes 80% of the available width and only the height its content needs. The
        // shadow uses the same 24 dp rounded shape as the Surface, so the shadow's corners follow
        // the card's corners.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .wrapContentHeight()
                .shadow(16.dp, RoundedCornerShape(24.dp)),
            shape = RoundedCornerShape(24.dp),
            color = Color.White
        ) {
            // Inner padding keeps the text and button off the card edges, and children are stacked
            // from the top and centred horizontally.
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // Congratulations header: emoji followed by the title text
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The emoji is a literal rather than a resource, so it is the same in every
                    // locale.
                    Text(
                        text = "🎉",
                        fontSize = 32.sp
                    )
                    // Its colour comes from an external library's R class, not the app's own. The
                    // explicit fontSize and fontWeight take precedence over the matching values in
                    // the bodyMedium style.
                    Text(
                        text = stringResource(R.string.congratulations),
                        modifier = Modifier.padding(start = 8.dp),
                        color = colorResource(com.telnyx.webrtc.lib.R.color.black),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = typography.bodyMedium
                    )
                }

                // Small gap between the header row and the message.
                Spacer(modifier = Modifier.height(8.dp))

                // Subscription success message from resources
                Text(
                    text = stringResource(R.string.you_have_been_subscribed_to_onphone_pro_successfully),
                    color = AppColors.secondaryText,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    style = typography.bodyLarge
                )

                // Wider gap that separates the message from the action button.
                Spacer(modifier = Modifier.height(20.dp))

                // OK Button from resources
                Button(
                    onClick = onOkClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.signin_btn_bg),
                        contentColor = Color.White
                    )
                ) {
                    // The explicit 16 sp bold size overrides the larger size that headlineLarge
                    // would otherwise apply.
                    Text(
                        text = stringResource(R.string.common_ok),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        style = typography.headlineLarge
                    )
                }
            }
        }
    }
}
