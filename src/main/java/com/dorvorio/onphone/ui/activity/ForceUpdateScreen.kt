/*
 * Shows a full-screen prompt inside the Material theme: a centred column with a message and one
 * update button. Tapping the button only calls onUpdateClicked, so the caller decides what
 * updating means. Whether back can leave the screen depends only on isSkippable.
 */
package com.dorvorio.onphone.ui.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/**
 * Asks the user to update the app. A blocking screen keeps the back button from leaving it; a
 * skippable one lets back close it.
 */
@Composable
fun ForceUpdateScreen(isSkippable: Boolean, onUpdateClicked: () -> Unit) {
    // When enabled, this handler's empty body consumes each back press. When isSkippable is true
    // it is disabled, and back goes to whatever handler sits below it.
    BackHandler(enabled = !isSkippable) {}
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            // spacedBy with CenterVertically keeps 16dp between the message and the button and
            // centres the pair as one group in the padded area.
            Column(
                Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.update_message), textAlign = TextAlign.Center)
                Button(onClick = onUpdateClicked) { Text(stringResource(R.string.update_app)) }
            }
        }
    }
}
