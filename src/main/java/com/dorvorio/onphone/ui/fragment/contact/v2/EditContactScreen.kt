package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

/**
 * The compose contact editor: its top bar (close, Done) over the photo, name and number fields.
 * Done sends the values through onSave, every edit through onSaveAlt.
 */
@Composable
fun EditContactScreen(
    isEdit: Boolean,
    enabled: Boolean,
    firstName: String,
    lastName: String,
    imageUri: Uri?,
    onBack: () -> Unit,
    onSave: (String, String, List<PhoneFieldState>) -> Unit,
    onSaveAlt: (String, String, List<PhoneFieldState>) -> Unit,
    onPickPhoto: () -> Unit,
    onDelete: () -> Unit,
    phoneFields: ArrayList<PhoneFieldState>
) {
    Scaffold(
        topBar = EditContactTopBar(isEdit, onBack, enabled, onSave, firstName, lastName, phoneFields),
        content = EditContactBody(onDelete, onPickPhoto, imageUri, firstName, lastName, phoneFields, onSaveAlt)
    )
}
