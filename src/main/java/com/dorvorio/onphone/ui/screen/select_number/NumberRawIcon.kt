/*
 * Emits one Icon showing the settings drawable, tinted with a color stored as a raw Long, with a
 * fixed content description.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dorvorio.onphone.R

internal class NumberRawIcon(
    private val tint: Long,
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_menu_settings),
            contentDescription = "Settings",
            tint = Color(tint.toULong()),
        )
    }
}
