/*
 * Shows a contact edit menu as a modal bottom sheet. The header has an avatar icon, a title and a
 * round close button, and below it are two full-width text options: edit and delete.
 * EditContactBottomSheet sets the sheet's colour and rounded top corners and passes its three
 * callbacks, in order, into EditBottomSheetContent. Because they are passed by position, the
 * sheet's onAddClick runs when the edit option is tapped. Neither composable keeps any state;
 * every tap just calls the caller's lambda.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * Lays out the sheet's inner content. The close button calls onDismiss. The edit and delete
 * options only call their callbacks and do not close the sheet, so the caller decides whether it
 * closes after either action.
 */
@Composable
fun EditBottomSheetContent(onDismiss: () -> Unit, onEditClick: () -> Unit, onDeleteClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- Header ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // --- Left side: Icon + Title ---
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The avatar icon is only decorative, so its null contentDescription keeps screen
                // readers from announcing it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_avatar_border),
                    contentDescription = null,
                    tint = AppColors.textPrimary,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.edit),
                    fontSize = 19.sp,
                    style = typography.headlineSmall,
                    color = AppColors.textPrimary
                )
            }

            // --- Right side: Close Icon ---
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(AppColors.closeButtonBackground)
                    .clickable { onDismiss() },   // Triggers dismiss
                contentAlignment = Alignment.Center
            ) {
                // The clickable Box has no label of its own, so this description is what screen
                // readers announce for the close button.
                Icon(
                    imageVector = Icons.Default.Close,
                    modifier = Modifier.size(18.dp),
                    tint = Color.Black,
                    contentDescription = stringResource(R.string.btn_close)
                )
            }
        }

        // Spacing between the header row and the first option.
        Spacer(modifier = Modifier.height(40.dp))

        // --- Options ---
        Text(
            text = stringResource(R.string.edit_contact),
            fontSize = 17.sp,
            style = typography.titleMedium,
            color = AppColors.textPrimary,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onEditClick() }
                .padding(start = 10.dp, end = 10.dp),
        )
        // Spacing between the two options.
        Spacer(modifier = Modifier.height(41.dp))
        // The clickable modifier comes before padding, so the tappable area includes the 10dp side
        // padding and the 12dp bottom padding. The destructive colour marks this option apart from
        // the edit option.
        Text(
            text = stringResource(R.string.delete_contact),
            fontSize = 17.sp,
            style = typography.titleMedium,
            color = AppColors.destructiveText,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onDeleteClick() }
                .padding(start = 10.dp, end = 10.dp, bottom = 12.dp),
        )
    }
}

/**
 * ModalBottomSheet is marked experimental in Material3, so this opt-in is needed for it to compile
 * without warnings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditContactBottomSheet(
    onDismiss: () -> Unit,
    onAddClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // Setting onDismissRequest to onDismiss means that dismissing the sheet by tapping the scrim
    // or pressing back runs the same callback as the close button.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = AppColors.sheetBackground,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        // The sheet is shown without a drag handle
        dragHandle = null,
        content = {
            EditBottomSheetContent(onDismiss, onAddClick, onDeleteClick)
        }
    )
}
