/*
 * Sets a Boolean Compose state to true so its readers recompose.
 */
package com.dorvorio.onphone.ui.screen.paywall.components

import androidx.compose.runtime.MutableState

fun markFeatureVisible(state: MutableState<Boolean>) {
    state.value = true
}
