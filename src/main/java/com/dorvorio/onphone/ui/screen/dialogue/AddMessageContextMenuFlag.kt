/*
 * Each invoke creates a new, independent Boolean Compose state that starts false.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AddMessageContextMenuFlag : Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(false)
}
