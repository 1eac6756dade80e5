/*
 * Draws the contact editor's phone fields in a column, followed by a tappable add row. Every
 * handler is built from the list passed in plus onValueChange: each field gets change, relabel and
 * remove handlers that also carry its index, and the add row's handler carries the localized
 * default label. Nothing is stored here, so an edit shows only after the caller recomposes with
 * the list it received.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * The editor's numbers: one field per entry (change, relabel, remove) and a row that adds an
 * entry with the default label. Every change hands the whole new list to onValueChange.
 */
@Composable
fun PhoneNumbersBlock(
    phoneStates: ArrayList<PhoneFieldState>,
    onValueChange: (List<PhoneFieldState>) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // Each handler captures the index the entry has in this composition; after a remove, the
        // next composition rebuilds them with new positions.
        phoneStates.forEachIndexed { index, phoneField ->
            PhoneNumberField(
                phoneField = phoneField,
                onValueChange = PhoneNumberChangeListener(phoneStates, onValueChange, index),
                onLabelChange = PhoneLabelChangeListener(phoneStates, onValueChange, index),
                onRemove = PhoneNumberRemoveAction(phoneStates, onValueChange, index)
            )
        }
        // Read during composition because stringResource is composable and cannot be called from
        // inside the click handler.
        val defaultLabel = stringResource(R.string.contact_edit_phone_label)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = PhoneNumberAddAction(phoneStates, onValueChange, defaultLabel))
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ComposableSingletonsPhoneNumbersBlockKt.`lambda-1`()
            Text(
                text = stringResource(R.string.v2_contact_add_number),
                style = typography.bodyMedium,
                color = AppColors.textPrimary
            )
        }
    }
}
