package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dorvorio.onphone.R

internal class NumberRawIcon(
    private val tint: Long,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The Long holds Color's packed bits; toULong keeps them unchanged, so this is not an ARGB
        // Int.
        Icon(
            painter = painterResource(id = R.drawable.ic_menu_settings),
            contentDescription = "Settings",
            tint = Color(tint.toULong()),
        )
    }
}
