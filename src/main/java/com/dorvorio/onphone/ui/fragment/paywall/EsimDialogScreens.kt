/*
 * Compose screens for eSIM dialogs, each a padded column of a message and buttons whose actions
 * come from the caller. The two purchase-unavailable screens differ only in their message resource
 * and share one private layout.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

@Composable
fun EsimActivationRequiresNewDataPlanScreen(eid: String?, onClick: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        // A null eid is formatted as an empty string, so the message never shows the text "null".
        Text(stringResource(R.string.esim_requires_new_data_plan, eid.orEmpty()))
        Button(onClick = onClick) { Text(stringResource(R.string.ok)) }
    }
}

@Composable
fun EsimPlanSelectionScreen(onClick: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.change_plan))
        // The button is labelled close but only runs the caller's onClick; dismissing is left to
        // that callback.
        Button(onClick = onClick) { Text(stringResource(R.string.close)) }
    }
}

@Composable
fun EsimDataPurchaseUnavailableForCountryScreen(onClick: () -> Unit, navigateToTabs: () -> Unit) =
    EsimDataPurchaseUnavailableContent(R.string.esim_purchases_unavailable_for_country, onClick, navigateToTabs)

@Composable
fun EsimDataPurchaseUnavailableForCountriesScreen(onClick: () -> Unit, navigateToTabs: () -> Unit) =
    EsimDataPurchaseUnavailableContent(R.string.esim_purchases_unavailable_for_countries, onClick, navigateToTabs)

/**
 * text is a string resource id. The primary button, labelled data plans, runs onClick, and the
 * text button runs navigateToTabs.
 */
@Composable
private fun EsimDataPurchaseUnavailableContent(text: Int, onClick: () -> Unit, navigateToTabs: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(text))
        Button(onClick = onClick) { Text(stringResource(R.string.data_plans)) }
        TextButton(onClick = navigateToTabs) { Text(stringResource(R.string.close)) }
    }
}
