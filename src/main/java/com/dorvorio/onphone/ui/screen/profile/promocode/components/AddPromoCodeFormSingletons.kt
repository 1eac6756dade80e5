/*
 * Holds one stored composable lambda that draws AddPromoCodeForm with a plain modifier and a
 * callback ignoring every value.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AddPromoCodeFormSingletons {
    val formPreview: @Composable () -> Unit = { AddPromoCodeForm(Modifier, onValueChange = {}) }
}
