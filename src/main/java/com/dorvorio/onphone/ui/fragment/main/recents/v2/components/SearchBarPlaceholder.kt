/*
 * Serves as a text field decoration: given the inner text field, it shows a hint-coloured search
 * label at 15sp only while the stored query is empty. It then draws the inner field itself.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

internal class SearchBarPlaceholder(
    private val query: String,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        if (query.isEmpty()) {
            Text(
                text = stringResource(id = R.string.search),
                style = typography.titleMedium.copy(
                    color = AppColors.hint,
                    fontSize = 15.sp,
                ),
            )
        }
        // This is called whether or not the hint shows; without it the editable field would not
        // appear at all.
        innerTextField()
    }
}
