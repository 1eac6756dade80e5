/*
 * Draws the check-in success card as a white rounded surface around a centred column: title,
 * earned coins, a message, the streak in days and three buttons. It holds no state. Coins and
 * streak are shown as given, and every button only calls back, so the caller decides whether the
 * dialog closes or moves on.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R

/**
 * What CheckInSuccessDialog shows: the coins a check-in earned and the streak it reached.
 * Collect reports true, get more reports false; no thanks closes without either.
 */
@Composable
fun CheckInSuccessContent(
    coins: Int,
    streak: Int,
    onCollectClicked: (Boolean) -> Unit,
    onNoThanksClicked: () -> Unit,
) {
    Surface(shape = RoundedCornerShape(20.dp), color = Color.White, modifier = Modifier.padding(24.dp)) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.congrats_title), fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Color.Black)
            // Shown with a plus sign and no grouping, so coins = 25 gives "+25".
            Text(text = "+$coins", fontSize = 32.sp, fontWeight = FontWeight.Bold, color = Color(0xFFFFA000))
            Text(text = stringResource(R.string.coins_added_check_in), color = Color.DarkGray)
            // streak both picks the plural form and fills the format argument. In English, 1
            // selects the "one" form and shows 1, while 3 selects the "other" form and shows 3.
            Text(text = pluralStringResource(R.plurals.check_in_streak_days, streak, streak), color = Color.DarkGray)
            Button(onClick = { onCollectClicked(true) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.check_in_collect))
            }
            OutlinedButton(onClick = { onCollectClicked(false) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.get_more))
            }
            TextButton(onClick = onNoThanksClicked) {
                Text(text = stringResource(R.string.no_thanks))
            }
        }
    }
}
