/*
 * Holds one shared composable lambda whose body is empty, so invoking it composes nothing.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.Composable

object ComposableSingletonsViewImageBottomSheetKt {
    val lambda1: @Composable () -> Unit = {}
}
