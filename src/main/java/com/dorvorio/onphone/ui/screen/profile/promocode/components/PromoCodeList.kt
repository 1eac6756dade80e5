/*
 * Renders the user's promo codes in one lazy column. Each code gets a block with the code, its
 * discount row and, when present, its expiry date. A single trailing item below all codes holds
 * the top-up button, which calls onTopUpBalance.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.payment.PromoCodeModel
import com.dorvorio.onphone.ui.components.base.AppFilledButton
import kotlinx.collections.immutable.ImmutableList

/**
 * The user's promo codes, each with its code, discount and end date, and the button that leads
 * on to spend them.
 */
@Composable
fun PromoCodeList(
    promoCodes: ImmutableList<PromoCodeModel>,
    onTopUpBalance: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keyed by code, so each block keeps its identity when the list changes. The keys must be
        // unique, so two entries with the same code are not allowed.
        items(promoCodes, key = { it.code }) { promo ->
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = promo.code, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onPrimary)
                DiscountDescriptionRow(prefix = promo.discount, modifier = Modifier.padding(top = 8.dp))
                // A code without an end date shows no expiry line.
                promo.expiresAt?.let {
                    // toLocalDate() drops the time of day, so the text receives only the date, in
                    // LocalDate's ISO year-month-day form.
                    Text(text = stringResource(R.string.expires_in, it.toLocalDate().toString()), color = MaterialTheme.colorScheme.secondary)
                }
            }
        }
        // Declared after the items, so the button scrolls with the list and sits below the last
        // code.
        item {
            AppFilledButton(
                text = stringResource(R.string.top_up_balance),
                modifier = Modifier.padding(16.dp),
                onClick = onTopUpBalance,
            )
        }
    }
}
