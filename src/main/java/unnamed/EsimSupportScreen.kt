/*
 * Shows one line of text picked by isEsimSupported, then an OK button that calls onAgree and a
 * text button that calls onDismiss; the composable keeps no state, so the caller decides what each
 * choice does.
 */
package unnamed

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

/** The eSIM support sheet: whether this device takes an eSIM, then agree or close. */
@Composable
fun EsimSupportScreen(isEsimSupported: Boolean, onAgree: () -> Unit, onDismiss: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        // The text comes from string resources, so it follows the device language.
        Text(stringResource(if (isEsimSupported) R.string.esim_supported else R.string.esim_not_supported))
        Button(onClick = onAgree) { Text(stringResource(R.string.ok)) }
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
    }
}
