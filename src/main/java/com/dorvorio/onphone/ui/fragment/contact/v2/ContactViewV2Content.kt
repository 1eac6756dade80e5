/*
 * Draws the contact view: back and edit buttons, the photo, the name, a blocked label, one
 * selectable row per number, and call, message, block and delete buttons. It holds no state. Every
 * value comes in as a parameter and every tap goes out through a callback; number rows report the
 * entry's contact id and phone.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.Image
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.contact.v2.model.ContactItem

@Composable
fun ContactViewV2Content(
    showActions: Boolean,
    name: String,
    isBlocked: Boolean,
    photoUri: Uri?,
    numbers: List<ContactItem>,
    onCallClick: () -> Unit,
    onMessageClick: () -> Unit,
    onBlockClick: () -> Unit,
    onEditClick: () -> Unit,
    onBackClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onPhoneClick: (String, String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.back_button)) }
            TextButton(onClick = onEditClick) { Text(stringResource(R.string.edit)) }
        }
        // Coil loads photoUri into a 72 dp circle and shows the person icon while loading and when
        // loading fails.
        AsyncImage(
            model = photoUri,
            contentDescription = null,
            modifier = Modifier.size(72.dp).clip(CircleShape),
            placeholder = painterResource(R.drawable.ic_person_vector),
            error = painterResource(R.drawable.ic_person_vector),
        )
        Text(name)
        if (isBlocked) Text(stringResource(R.string.blocked))
        // The row and its radio button both send the entry's (contactId, contactPhone), so either
        // tap reports the same number. Which radio is on comes from item.isSelected, not from the
        // tap.
        numbers.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPhoneClick(item.contactId, item.contactPhone) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = item.isSelected, onClick = { onPhoneClick(item.contactId, item.contactPhone) })
                Image(painterResource(item.iconImage), contentDescription = null, modifier = Modifier.size(24.dp))
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(item.label)
                    Text(item.contactPhone)
                }
            }
        }
        // Call and Message appear only when showActions is true; Block and Delete are always
        // shown.
        if (showActions) {
            Row {
                Button(onClick = onCallClick) { Text(stringResource(R.string.call)) }
                Button(onClick = onMessageClick, modifier = Modifier.padding(start = 8.dp)) {
                    Text(stringResource(R.string.message))
                }
            }
        }
        // The label follows isBlocked, showing Unblock when blocked and Block otherwise. The
        // callback is the same either way, so the caller has to do the toggling.
        Button(onClick = onBlockClick) { Text(stringResource(if (isBlocked) R.string.unblock else R.string.block)) }
        Button(onClick = onDeleteClick) { Text(stringResource(R.string.delete_contact)) }
    }
}
