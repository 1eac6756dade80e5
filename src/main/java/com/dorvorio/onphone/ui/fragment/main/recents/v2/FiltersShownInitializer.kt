/*
 * Supplies a new observable flag that starts at false; each call creates a separate state object.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FiltersShownInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
