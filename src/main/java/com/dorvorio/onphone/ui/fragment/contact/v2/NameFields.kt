/*
 * Draws a white card with rounded corners and a shadow that holds two single-line text fields,
 * first name and then last name, split by a divider. The caller owns both strings and gets each
 * edit through a callback, so a field only shows what the caller passes back in. An edit that
 * would make a name longer than 20 characters is dropped, so the field keeps its old value. While
 * a value is empty, its field shows a placeholder from string resources.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

@Composable
fun NameFields(
    firstName: String,
    lastName: String,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit
) {
    // Both fields share this style, so they look the same. The placeholders use the same font size
    // but their own placeholder colour.
    val nameTextStyle = typography.titleMedium.copy(
        color = AppColors.textColor,
        fontSize = 16.sp
    )
    // The order of the modifiers matters. The first padding makes the outer margin, the shadow and
    // background then paint the card inside it with the same 33dp corners, and the last padding
    // insets the fields by 18dp. If the background came before the first padding, the margin would
    // be painted white too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp, vertical = 8.dp)
            .shadow(
                8.dp,
                RoundedCornerShape(33.dp),
                clip = false,
                ambientColor = Color.Black.copy(alpha = 0.3f),
                spotColor = Color.Black.copy(alpha = 0.3f)
            )
            .background(
                Color.White,
                RoundedCornerShape(33.dp)
            )
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        BasicTextField(
            value = firstName,
            onValueChange = {
                // Input longer than 20 characters is ignored
                if (it.length <= 20) {
                    // The callback is skipped for the whole edit, not cut down. Pasting text that
                    // would give 21 characters keeps none of the pasted text.
                    onFirstNameChange(it)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = nameTextStyle,
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.TopStart) {
                    // This checks the value passed in, not what the editor holds right now. So the
                    // placeholder only goes away once the caller sends back a value that is not
                    // empty.
                    if (firstName.isEmpty()) {
                        Text(
                            text = stringResource(R.string.first_name),
                            color = AppColors.placeholderColor,
                            fontSize = 16.sp,
                            style = typography.titleMedium
                        )
                    }
                    // The editable text is drawn after the placeholder in the same top-start box,
                    // so it sits on top of it.
                    innerTextField()
                }
            }
        )

        // The 18dp vertical padding puts equal space above and below the 2dp line.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 18.dp),
            thickness = 2.dp,
            color = AppColors.dividerColor
        )

        BasicTextField(
            value = lastName,
            onValueChange = {
                if (it.length <= 20) {
                    onLastNameChange(it)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = nameTextStyle,
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.TopStart) {
                    if (lastName.isEmpty()) {
                        Text(
                            text = stringResource(R.string.last_name),
                            color = AppColors.placeholderColor,
                            fontSize = 16.sp,
                            style = typography.titleMedium
                        )
                    }
                    innerTextField()
                }
            }
        )
    }
}
