package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AdState
import com.dorvorio.onphone.ui.compose.AppColors

/**
 * The card over a list that holds the loaded native ad, with [discount] (an offer to remove the ads)
 * when given and a button that closes the ads ([onClose]). Nothing shows while no ad is loaded.
 */
@Composable
fun BalanceCard(
    adState: AdState,
    discount: String? = null,
    balance: Long = 0L,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (adState.nativeAd == null) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.surfaceVariant)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            if (balance > 0) Text(text = balance.toString(), color = AppColors.textPrimary)
            discount?.let { Text(text = it, color = AppColors.textSecondary) }
        }
        IconButton(onClick = onClose) {
            Icon(painter = painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.close))
        }
    }
}
