/*
 * Draws one editable phone entry for a contact form: a delete button, a free-text label field, a
 * drop-down arrow, a country flag and a number field, with a divider underneath. Values come in
 * through PhoneFieldState and go out through the three callbacks, so the caller owns the state and
 * must store each change for it to show. The number field keeps a local TextFieldValue only to
 * track the cursor, and it resyncs that value whenever the caller's number differs. Each number
 * edit is filtered to a '+'-prefixed string of digits before it is reported.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * The label text goes to onLabelChange unchanged, the number goes to onValueChange only after
 * filtering, and onRemove fires from the delete button.
 */
@Composable
fun PhoneNumberField(
    phoneField: PhoneFieldState,
    onValueChange: (String) -> Unit,
    onLabelChange: (String) -> Unit,
    onRemove: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min makes the row as tall as its content, so the VerticalDivider, which
        // fills the available height, matches the row's height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(horizontal = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Holds no state of its own, so removing the entry is left entirely to onRemove.
            IconButton(
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_delete_font),
                        contentDescription = null,
                        tint = AppColors.removeIcon,
                        modifier = Modifier.size(20.dp)
                    )
                },
                onClick = onRemove
            )

            // Fixed at 50.dp wide, this field reports every keystroke to onLabelChange without
            // filtering. It displays phoneField.label, so an edit appears only after the caller
            // updates that state.
            BasicTextField(
                value = phoneField.label,
                onValueChange = onLabelChange,
                singleLine = true,
                modifier = Modifier.width(50.dp),
                readOnly = false,
                textStyle = typography.headlineSmall.copy(fontSize = 14.sp, color = AppColors.labelText),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.TopStart) {
                        if (phoneField.label.isEmpty()) {
                            // Display hint when label is empty
                            Text(
                                text = stringResource(id = R.string.enter_phone_type),
                                color = AppColors.hint,
                                fontSize = 14.sp,
                                style = typography.headlineSmall
                            )
                        }
                        innerTextField()
                    }
                }
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_phone_drop_down),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = AppColors.hint
            )
            VerticalDivider(
                thickness = 2.dp,
                color = AppColors.divider,
                modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp)
            )
            // The 18.dp flag image sits inside a 20.dp circle, leaving a thin ring of
            // flagBackground around it.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(AppColors.flagBackground, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = phoneField.flagResId),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }
            // The local value keeps its own cursor; when phoneField.number differs from it, it is
            // replaced with the cursor placed at the end of the new number.
            var value by remember {
                mutableStateOf(TextFieldValue(phoneField.number, selection = TextRange(phoneField.number.length)))
            }
            // This runs on every recomposition. When phoneField.number no longer matches the local
            // text, the local value is rebuilt with the cursor at the end. When it matches, the
            // user's cursor position is kept.
            if (value.text != phoneField.number) {
                value = TextFieldValue(phoneField.number, selection = TextRange(phoneField.number.length))
            }
            BasicTextField(
                value = value,
                onValueChange = {
                    val originalText = it.text
                    if (originalText.isEmpty()) {
                        // If the text is empty, set value to empty string and return
                        value = TextFieldValue("", selection = TextRange(0))
                        // Clearing the field reports an empty string, the only case where the
                        // reported number has no leading '+'.
                        onValueChange("")
                    } else {
                        // Keep digits and only a leading '+'
                        val filteredText = originalText.mapIndexed { index, char ->
                            if (index == 0 && char == '+') char else if (char.isDigit()) char else null
                        }.filterNotNull().joinToString("")

                        // Ensure the text starts with a '+'
                        val resultText = if (filteredText.startsWith("+")) filteredText else "+$filteredText"

                        // Calculate selection
                        val digitsBeforeCursor = originalText.take(it.selection.end).count { ch -> ch.isDigit() }
                        // Adds one for the '+' prefix and clamps into 1..length, so the cursor
                        // never lands before the '+'. For example, "+12a3" with the cursor at 5
                        // counts 3 digits and gives index 4, the end of "+123". Deleting the '+'
                        // from "+123" with the cursor at 0 gives "+123" with the cursor at 1.
                        val newSelectionIndex = (digitsBeforeCursor + 1).coerceIn(1, resultText.length)

                        // The local value is set before reporting so the new cursor survives. If
                        // the caller stores resultText unchanged, the comparison above finds the
                        // texts equal and keeps this selection.
                        value = TextFieldValue(resultText, selection = TextRange(newSelectionIndex))
                        onValueChange(resultText)
                    }
                },
                readOnly = false,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                textStyle = LocalTextStyle.current.copy(color = Color.Black),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.TopStart) {
                        // Checks the local text rather than phoneField.number. After a filtered
                        // edit it is empty only through the clear branch.
                        if (value.text.isEmpty()) {
                            Text(
                                text = stringResource(id = R.string.enter_number),
                                style = LocalTextStyle.current.copy(color = Color.Gray)
                            )
                        }
                        innerTextField()
                    }
                }
            )
        }
        // Drawn below the row and indented a fixed 53.dp from the start edge.
        HorizontalDivider(
            thickness = 2.dp,
            color = AppColors.divider,
            modifier = Modifier.padding(start = 53.dp)
        )
    }
}
