/*
 * Draws the contact editing form as a composable that receives the scaffold padding. It shows a
 * scrollable column with the photo, a photo button, the name fields and the phone list, plus an
 * optional bottom sheet. No edited value is kept here. Each field change goes straight to onSave,
 * together with the other two values as they were given to the constructor, so the caller must
 * rebuild this body with fresh values for an edit to show. The only local state is the flag that
 * shows the photo sheet.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * Each instance is a snapshot of the form values, and its function type lets it be passed wherever
 * a content lambda taking PaddingValues is expected.
 */
internal class EditContactBody(
    private val onBack: () -> Unit,
    private val onPickPhoto: () -> Unit,
    private val imageUri: Uri?,
    private val firstName: String,
    private val lastName: String,
    private val phoneFields: ArrayList<PhoneFieldState>,
    private val onSave: (String, String, List<PhoneFieldState>) -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Remembered so the sheet stays open across recompositions; only the photo button sets it
        // to true, and only while a photo exists.
        val _showModalController = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .background(AppColors.screenBackground)
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            ContactPhoto(imageUri)

            Spacer(modifier = Modifier.height(19.dp))

            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(17.dp))
                    .background(AppColors.photoButtonBackground)
                    .clickable {
                        // With a photo present, the sheet offers a choice first; with no photo
                        // there is nothing to change or delete, so the picker opens at once.
                        if (imageUri != null) _showModalController.value = true
                        else onPickPhoto()
                    }
                    .padding(horizontal = 11.dp, vertical = 11.dp),
                contentAlignment = Alignment.Center
            ) {
                // Uses the same null check as the click handler, so the label always matches what
                // a tap does.
                Text(
                    text = stringResource(
                        if (imageUri == null) R.string.add_photo else R.string.change_photo
                    ),
                    style = typography.headlineSmall,
                    color = AppColors.textPrimary,
                    fontSize = 14.sp
                )
            }

            Spacer(modifier = Modifier.height(36.dp))

            // Example: typing "Ann" when lastName is "Lee" calls onSave("Ann", "Lee",
            // phoneFields), passing the phone list on as the same list object.
            NameFields(
                firstName = firstName,
                lastName = lastName,
                onFirstNameChange = { onSave(it, lastName, phoneFields) },
                onLastNameChange = { onSave(firstName, it, phoneFields) }
            )

            Spacer(modifier = Modifier.height(6.dp))

            PhoneNumbersBlock(phoneStates = phoneFields, onValueChange = { onSave(firstName, lastName, it) })
        }

        // Drawn after the Column, so it is not part of the scrolled content; each of its actions
        // clears the flag before calling onBack or onPickPhoto, so the sheet closes first.
        if (_showModalController.value) {
            EditContactBottomSheet(
                onDismiss = { _showModalController.value = false },
                onDeleteClick = {
                    _showModalController.value = false
                    onBack()
                },
                onAddClick = {
                    _showModalController.value = false
                    onPickPhoto()
                }
            )
        }
    }

}
