/*
 * Each invoke builds a new Compose state for a nullable Uri, starting at null until a caller
 * assigns one.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SendMessageInputPhotoUriState : Function0<MutableState<Uri?>> {
    override fun invoke() = mutableStateOf<Uri?>(null)
}
