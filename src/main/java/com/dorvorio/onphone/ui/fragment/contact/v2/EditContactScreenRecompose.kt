/*
 * Binds a fixed set of edit-screen arguments to a no-argument composable, so the screen can be
 * stored or passed as a plain composable value and drawn later.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.runtime.Composable

private class EditContactScreenRecompose(
    private val isEdit: Boolean,
    private val enabled: Boolean,
    private val firstName: String,
    private val lastName: String,
    private val imageUri: Uri?,
    private val onBack: () -> Unit,
    private val onSave: (String, String, List<PhoneFieldState>) -> Unit,
    private val onSaveAlt: (String, String, List<PhoneFieldState>) -> Unit,
    private val onPickPhoto: () -> Unit,
    private val onDelete: () -> Unit,
    private val phoneFields: ArrayList<PhoneFieldState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Forwards all eleven stored values unchanged, so the phone list is the same ArrayList the
        // caller passed in.
        EditContactScreen(
            isEdit = isEdit,
            enabled = enabled,
            firstName = firstName,
            lastName = lastName,
            imageUri = imageUri,
            onBack = onBack,
            onSave = onSave,
            onSaveAlt = onSaveAlt,
            onPickPhoto = onPickPhoto,
            onDelete = onDelete,
            phoneFields = phoneFields
        )
    }
}
